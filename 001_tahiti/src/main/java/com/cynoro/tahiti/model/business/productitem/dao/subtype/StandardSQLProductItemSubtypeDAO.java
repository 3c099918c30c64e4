/*
 * Generic DAO for every product item subtype, driven by the attribute metadata of the class it is
 * built with. getColumns and getData both walk getAttributeNames(), so a query that selects
 * getColumns() in order lines up with the columns getData reads, as long as that collection
 * iterates the same way both times. getData converts the columns into a name-to-value map and then
 * picks the concrete transfer object by the item type passed in, not by the class given to the
 * constructor.
 */
package com.cynoro.tahiti.model.business.productitem.dao.subtype;

import com.cynoro.tahiti.model.business.productitem.to.ProductItemAllAppsTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemAllChannelsTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemAllDeviceClassesTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemAllPlugInsTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemAppIdTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemChannelCategoryTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemChannelIdTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemConcurrentUsersTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemDeviceClassIdTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemPlugInIdTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemType;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemUserServiceIdTO;
import com.cynoro.util.dao.IGSQLGenericDAO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandardSQLProductItemSubtypeDAO extends
		IGSQLGenericDAO<Long, ProductItemTO> implements SQLProductItemSubtypeDAO {

	/**
	 * The raw Class cast drops generic checking, so a Class for any ProductItemTO subtype can be
	 * handed to the generic superclass.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public StandardSQLProductItemSubtypeDAO(
			Class<? extends ProductItemTO> entity) {
		super((Class) entity);
	}

	/**
	 * Copies the attribute names into a fresh list in their iteration order, which is the order
	 * getData reads columns.
	 */
	@Override
	public List<String> getColumns() {
		Collection<String> attrNames = this.getAttributeNames();
		List<String> result = new ArrayList<String>();
		for (String attrName : attrNames) {
			result.add(attrName);
		}
		return result;
	}

	/**
	 * Delegates to the superclass, so the subtype interface exposes the same table name.
	 */
	@Override
	public String getTableName() {
		return super.getTableName();
	}

	/**
	 * Reads one value per attribute from consecutive columns, starting at i. For example, with
	 * attributes productItemId and categoryId, both BIGINT, and i = 3, columns 3 and 4 are read as
	 * longs. The changes to i stay inside this method; callers must work out any following offset
	 * themselves.
	 */
	@Override
	public ProductItemTO getData(ResultSet resultSet, int i,
			ProductItemType itemType) throws SQLException {

		Collection<String> attrNames = this.getAttributeNames();
		Map<String, Integer> attributeTypes = getAttributeTypes();
		Map<String, Object> attributeValues = new HashMap<String, Object>();
		for (String attrName : attrNames) {
			Integer attrType = attributeTypes.get(attrName);
			Object attrValue = null;
			// In JDBC, getInt and getLong give 0 for SQL NULL, so numeric nulls arrive as 0, while
			// getString keeps null.
			if (attrType == Types.INTEGER) {
				attrValue = new Integer(resultSet.getInt(i++));
			} else if (attrType == Types.BIGINT) {
				attrValue = new Long(resultSet.getLong(i++));
			} else if (attrType == Types.VARCHAR) {
				attrValue = resultSet.getString(i++);
			} else {
				// Only INTEGER, BIGINT and VARCHAR attributes are supported; any other type stops
				// the whole row.
				throw new SQLException("Not allowed type for "
						+ this.getTableName());
			}
			attributeValues.put(attrName, attrValue);
		}
		// Each branch fills only the fields its transfer object has, taking them from the map by
		// attribute name. A name missing from the map yields null for that field.
		if (ProductItemType.PRODUCT_ITEM_CHANNEL_CATEGORY
				.equals(itemType)) {
			ProductItemChannelCategoryTO productItemTO = new ProductItemChannelCategoryTO();
			productItemTO.setProductItemId((Long) attributeValues
					.get("productItemId"));
			productItemTO.setCategoryId((Long) attributeValues
					.get("categoryId"));
			return productItemTO;
		} else if (ProductItemType.PRODUCT_ITEM_CHANNEL_ID
				.equals(itemType)) {
			ProductItemChannelIdTO productItemTO = new ProductItemChannelIdTO();
			productItemTO.setProductItemId((Long) attributeValues
					.get("productItemId"));
			productItemTO.setVodkatvChannelId((String) attributeValues
					.get("vodkatvChannelId"));
			return productItemTO;
		} else if (ProductItemType.PRODUCT_ITEM_PLUGIN_ID
				.equals(itemType)) {
			ProductItemPlugInIdTO productItemTO = new ProductItemPlugInIdTO();
			productItemTO.setProductItemId((Long) attributeValues
					.get("productItemId"));
			productItemTO
					.setPlugInConfigurationId((String) attributeValues
							.get("plugInConfigurationId"));
			return productItemTO;
		} else if (ProductItemType.PRODUCT_ITEM_APP_ID.equals(itemType)) {
			ProductItemAppIdTO productItemTO = new ProductItemAppIdTO();
			productItemTO.setProductItemId((Long) attributeValues
					.get("productItemId"));
			productItemTO.setAppId((String) attributeValues.get("appId"));
			return productItemTO;
		} else if (ProductItemType.PRODUCT_ITEM_ALL_PLUGINS
				.equals(itemType)) {
			ProductItemAllPlugInsTO productItemTO = new ProductItemAllPlugInsTO();
			productItemTO.setProductItemId((Long) attributeValues
					.get("productItemId"));
			return productItemTO;
		} else if (ProductItemType.PRODUCT_ITEM_ALL_APPS.equals(itemType)) {
			ProductItemAllAppsTO productItemTO = new ProductItemAllAppsTO();
			productItemTO.setProductItemId((Long) attributeValues
					.get("productItemId"));
			return productItemTO;
		} else if (ProductItemType.PRODUCT_ITEM_ALL_CHANNELS.equals(itemType)) {
			ProductItemAllChannelsTO productItemTO = new ProductItemAllChannelsTO();
			productItemTO.setProductItemId((Long) attributeValues
					.get("productItemId"));
			return productItemTO;
		} else if (ProductItemType.PRODUCT_ITEM_USER_SERVICE_ID
				.equals(itemType)) {
			ProductItemUserServiceIdTO productItemTO = new ProductItemUserServiceIdTO();
			productItemTO.setProductItemId((Long) attributeValues
					.get("productItemId"));
			productItemTO.setUserServiceId((Long) attributeValues
					.get("userServiceId"));
			return productItemTO;
		} else if (ProductItemType.PRODUCT_ITEM_DEVICE_CLASS_ID
				.equals(itemType)) {
			ProductItemDeviceClassIdTO productItemTO = new ProductItemDeviceClassIdTO();
			productItemTO.setProductItemId((Long) attributeValues
					.get("productItemId"));
			productItemTO.setDeviceClassId((String) attributeValues
				.get("deviceClassId"));
			return productItemTO;
		} else if (ProductItemType.PRODUCT_ITEM_ALL_DEVICE_CLASSES
				.equals(itemType)) {
			ProductItemAllDeviceClassesTO productItemTO = new ProductItemAllDeviceClassesTO();
			productItemTO.setProductItemId((Long) attributeValues
					.get("productItemId"));
			return productItemTO;
		} else if (ProductItemType.PRODUCT_ITEM_CONCURRENT_USERS
				.equals(itemType)) {
			ProductItemConcurrentUsersTO productItemTO = new ProductItemConcurrentUsersTO();
			productItemTO.setProductItemId((Long) attributeValues
				.get("productItemId"));
			productItemTO.setDeviceClassId((String) attributeValues
					.get("deviceClassId"));
			productItemTO.setUsersNum((Integer) attributeValues
				.get("usersNum"));
			return productItemTO;
		}else {
			throw new SQLException("Unknown product item type");
		}
	}

}
