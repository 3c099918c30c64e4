/*
 * Keeps one DAO per product item type, building each from the type's associated class the first
 * time it is asked for, and lists the eleven subtypes callers iterate over.
 */
package com.cynoro.tahiti.model.business.productitem.dao.subtype;

import com.cynoro.tahiti.model.business.productitem.to.ProductItemType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SQLProductItemSubtypeDAOFactory {

	private static Map<ProductItemType, SQLProductItemSubtypeDAO> instances = new HashMap<>();

	private SQLProductItemSubtypeDAOFactory() {

	}

	/**
	 * Synchronized because the plain HashMap is checked and then filled: two threads asking for a
	 * new type at once could otherwise each build a DAO and overwrite one another.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static synchronized SQLProductItemSubtypeDAO getDAO(ProductItemType itemType) {
		if (!instances.containsKey(itemType)) {
			instances
					.put(itemType, new StandardSQLProductItemSubtypeDAO(itemType.getAssociatedClass()));
		}
		return instances.get(itemType);
	}

	/**
	 * Builds a new list on every call, so callers may change it without touching the factory.
	 */
	public static List<ProductItemType> getSubtypes() {
		List<ProductItemType> subtypes = new ArrayList<>();
		subtypes.add(ProductItemType.PRODUCT_ITEM_CHANNEL_CATEGORY);
		subtypes.add(ProductItemType.PRODUCT_ITEM_CHANNEL_ID);
		subtypes.add(ProductItemType.PRODUCT_ITEM_PLUGIN_ID);
		subtypes.add(ProductItemType.PRODUCT_ITEM_APP_ID);
		subtypes.add(ProductItemType.PRODUCT_ITEM_ALL_PLUGINS);			
		subtypes.add(ProductItemType.PRODUCT_ITEM_ALL_APPS);
		subtypes.add(ProductItemType.PRODUCT_ITEM_ALL_CHANNELS);
		subtypes.add(ProductItemType.PRODUCT_ITEM_USER_SERVICE_ID);
		subtypes.add(ProductItemType.PRODUCT_ITEM_DEVICE_CLASS_ID);
		subtypes.add(ProductItemType.PRODUCT_ITEM_ALL_DEVICE_CLASSES);
		subtypes.add(ProductItemType.PRODUCT_ITEM_CONCURRENT_USERS);
		return subtypes;
	}

}
