/*
 * Converts one purchased product item into the matching access-right transfer object. It copies
 * the purchase context (validity window, session accounting id, purchase id, package id, enabled
 * flag) together with the item's own ids. The single static method picks a branch by comparing the
 * item's type with each ProductItemType constant in turn. It then casts the item to the matching
 * subclass and reads the subtype-specific fields from it. An item type not listed in the chain
 * yields a null result rather than an exception.
 */
package com.cynoro.tahiti.model.business.purchasefacade.util;

import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightAllAppsTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightAllChannelsTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightAllDeviceClassesTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightAllPlugInsTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightAppIdTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightChannelCategoryTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightChannelIdTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightConcurrentUsersTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightDeviceClassIdTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightDummyTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightPlugInIdTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightUserServiceIdTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemAllAppsTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemAllChannelsTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemAllDeviceClassesTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemAllPlugInsTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemAppIdTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemChannelCategoryTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemChannelIdTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemConcurrentUsersTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemDeviceClassIdTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemDummyTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemPlugInIdTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemType;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemUserServiceIdTO;

import java.util.Calendar;

/**
 * Stateless holder: it has no fields and only the static conversion method below.
 */
public class Transforms
{
	/**
	 * In every branch the first constructor argument is null. Start and finish times,
	 * sessionAccountingId, purchaseId and packageId come unchanged from the parameters, while
	 * product id and product item id come from the item. A null item or a null item type throws
	 * NullPointerException at the first comparison, because getItemType() is dereferenced before
	 * any check.
	 */
	public static AccessRightTO toAccessRightTO( ProductItemTO productItemTO, Calendar startTimeProductItem,
			Calendar finishTimeProductItem, String sessionAccountingId, Long purchaseId,
			Long packageId, boolean enabled )
	{
		// Stays null when no branch matches, and that null is what gets returned for an unhandled
		// type.
		AccessRightTO accessRightTO = null;

		// The type code alone decides the cast, so an item whose reported type does not fit its
		// class makes the cast in that branch throw ClassCastException. The chain stops at the
		// first constant that compares equal.
		if ( productItemTO.getItemType().equals( ProductItemType.PRODUCT_ITEM_CHANNEL_ID ))
		{
			ProductItemChannelIdTO p = (ProductItemChannelIdTO) productItemTO;
			// Argument order differs between the access-right constructors. Here the channel id
			// comes before enabled, and two further arguments are passed as null, one on each side
			// of enabled.
			accessRightTO = new AccessRightChannelIdTO( null, startTimeProductItem, finishTimeProductItem,
					sessionAccountingId, purchaseId, p.getProductId(), packageId, p.getProductItemId(),
					p.getVodkatvChannelId(), null, enabled, null );

		} else if ( productItemTO.getItemType().equals( ProductItemType.PRODUCT_ITEM_CHANNEL_CATEGORY ))
		{
			ProductItemChannelCategoryTO p = (ProductItemChannelCategoryTO) productItemTO;
			// Same layout as the channel branch, with the category id in place of the channel id.
			accessRightTO = new AccessRightChannelCategoryTO( null, startTimeProductItem, finishTimeProductItem,
					sessionAccountingId, purchaseId, p.getProductId(), packageId,
					p.getProductItemId(), p.getCategoryId(), null, enabled, null );

		} else if ( productItemTO.getItemType().equals( ProductItemType.PRODUCT_ITEM_PLUGIN_ID ))
		{
			ProductItemPlugInIdTO p = (ProductItemPlugInIdTO) productItemTO;
			// Carries the plug-in configuration id just before enabled, with no null arguments
			// around it.
			accessRightTO = new AccessRightPlugInIdTO( null, startTimeProductItem, finishTimeProductItem,
					sessionAccountingId, purchaseId, p.getProductId(), packageId,
					p.getProductItemId(), p.getPlugInConfigurationId(), enabled );

		} else if ( productItemTO.getItemType().equals( ProductItemType.PRODUCT_ITEM_APP_ID ))
		{
			ProductItemAppIdTO p = (ProductItemAppIdTO) productItemTO;
			accessRightTO = new AccessRightAppIdTO( null, startTimeProductItem, finishTimeProductItem,
					sessionAccountingId, purchaseId, p.getProductId(), packageId, p.getProductItemId(),
					p.getAppId(), enabled );

		} else if ( productItemTO.getItemType().equals( ProductItemType.PRODUCT_ITEM_ALL_PLUGINS ))
		{
			ProductItemAllPlugInsTO p = (ProductItemAllPlugInsTO) productItemTO;
			// The all-plug-ins, all-apps, all-device-classes and dummy branches carry no
			// item-specific id and end with enabled.
			accessRightTO = new AccessRightAllPlugInsTO( null, startTimeProductItem, finishTimeProductItem,
					sessionAccountingId, purchaseId, p.getProductId(), packageId,
					p.getProductItemId(), enabled );

		} else if ( productItemTO.getItemType().equals( ProductItemType.PRODUCT_ITEM_ALL_APPS ))
		{
			ProductItemAllAppsTO p = (ProductItemAllAppsTO) productItemTO;
			accessRightTO = new AccessRightAllAppsTO( null, startTimeProductItem, finishTimeProductItem,
					sessionAccountingId, purchaseId, p.getProductId(), packageId, p.getProductItemId(),
					enabled );

		} else if ( productItemTO.getItemType().equals( ProductItemType.PRODUCT_ITEM_ALL_CHANNELS ))
		{
			ProductItemAllChannelsTO p = (ProductItemAllChannelsTO) productItemTO;
			// Unlike the other "all" branches, all-channels keeps the channel branches' two null
			// arguments on either side of enabled.
			accessRightTO = new AccessRightAllChannelsTO( null, startTimeProductItem, finishTimeProductItem,
					sessionAccountingId, purchaseId, p.getProductId(), packageId,
					p.getProductItemId(), null, enabled, null );

		} else if ( productItemTO.getItemType().equals( ProductItemType.PRODUCT_ITEM_USER_SERVICE_ID ))
		{
			ProductItemUserServiceIdTO p = (ProductItemUserServiceIdTO) productItemTO;
			// Here enabled comes before the item-specific id, the reverse of the channel, plug-in
			// and app branches.
			accessRightTO = new AccessRightUserServiceIdTO( null, startTimeProductItem, finishTimeProductItem,
					sessionAccountingId, purchaseId, p.getProductId(), packageId,
					p.getProductItemId(), enabled, p.getUserServiceId() );

		} else if ( productItemTO.getItemType().equals( ProductItemType.PRODUCT_ITEM_DEVICE_CLASS_ID ))
		{
			ProductItemDeviceClassIdTO p = (ProductItemDeviceClassIdTO) productItemTO;
			// The device class id follows enabled and is itself followed by one null argument.
			accessRightTO = new AccessRightDeviceClassIdTO( null, startTimeProductItem, finishTimeProductItem,
					sessionAccountingId, purchaseId, p.getProductId(), packageId,
					p.getProductItemId(), enabled, p.getDeviceClassId(), null );

		} else if ( productItemTO.getItemType().equals( ProductItemType.PRODUCT_ITEM_ALL_DEVICE_CLASSES ))
		{
			ProductItemAllDeviceClassesTO p = (ProductItemAllDeviceClassesTO) productItemTO;
			accessRightTO = new AccessRightAllDeviceClassesTO( null, startTimeProductItem,
					finishTimeProductItem, sessionAccountingId, purchaseId, p.getProductId(),
					packageId, p.getProductItemId(), enabled );

		} else if ( productItemTO.getItemType().equals( ProductItemType.PRODUCT_ITEM_CONCURRENT_USERS ))
		{
			ProductItemConcurrentUsersTO p = (ProductItemConcurrentUsersTO) productItemTO;
			// Takes the device class id and the users count from the item, both after enabled; the
			// count sits where the device-class branch passes null.
			accessRightTO = new AccessRightConcurrentUsersTO( null, startTimeProductItem,
					finishTimeProductItem, sessionAccountingId, purchaseId, p.getProductId(),
					packageId, p.getProductItemId(), enabled, p.getDeviceClassId(), p.getUsersNum() );

		} else if ( productItemTO.getItemType().equals( ProductItemType.PRODUCT_ITEM_DUMMY ))
		{
			ProductItemDummyTO p = (ProductItemDummyTO) productItemTO;
			// Dummy items still produce an access right, filled only with the common fields.
			accessRightTO = new AccessRightDummyTO( null, startTimeProductItem, finishTimeProductItem,
					sessionAccountingId, purchaseId, p.getProductId(), packageId,
					p.getProductItemId(), enabled );
		}

		// Null here means the item's type matched none of the twelve constants above.
		return accessRightTO;
	}
}
