/*
 * Lists the kinds of product item, each with a text id and the ProductItemTO subclass that stands
 * for it. getById finds a type by that id. getValues returns the types other than
 * PRODUCT_ITEM_DUMMY, which are gathered once when the enum is initialised.
 */
package com.cynoro.tahiti.model.business.productitem.to;

public enum ProductItemType {
	
	PRODUCT_ITEM_CHANNEL_ID("ProductItemChannelId", ProductItemChannelIdTO.class), 
	PRODUCT_ITEM_CHANNEL_CATEGORY("ProductItemChannelCategory", ProductItemChannelCategoryTO.class), 
	PRODUCT_ITEM_PLUGIN_ID("ProductItemPlugInId", ProductItemPlugInIdTO.class), 
	PRODUCT_ITEM_APP_ID("ProductItemAppId", ProductItemAppIdTO.class),
	PRODUCT_ITEM_ALL_PLUGINS("ProductItemAllPlugIns", ProductItemAllPlugInsTO.class), 
	PRODUCT_ITEM_ALL_APPS("ProductItemAllApps", ProductItemAllAppsTO.class), 
	PRODUCT_ITEM_ALL_CHANNELS("ProductItemAllChannels", ProductItemAllChannelsTO.class), 
	PRODUCT_ITEM_USER_SERVICE_ID("ProductItemUserServiceId", ProductItemUserServiceIdTO.class), 
	PRODUCT_ITEM_DEVICE_CLASS_ID("ProductItemDeviceClassId", ProductItemDeviceClassIdTO.class), 
	PRODUCT_ITEM_ALL_DEVICE_CLASSES("ProductItemAllDeviceClasses", ProductItemAllDeviceClassesTO.class), 
	PRODUCT_ITEM_CONCURRENT_USERS("ProductItemConcurrentUsers", ProductItemConcurrentUsersTO.class), 
	PRODUCT_ITEM_DUMMY("ProductItemDummy", ProductItemDummyTO.class);
	
	private static ProductItemType[] allowedValues = null;
	// Every type except the dummy one (declared last)
	static {
		ProductItemType[] values = ProductItemType.values();
		allowedValues = new ProductItemType[ProductItemType.values().length - 1];
		// Each value is copied to the same index, which only works while the dummy is last. With
		// 12 values, slots 0 to 10 are filled and i=11 is the skipped dummy. If the dummy came
		// earlier, a slot would stay null and the last copy would run past the array.
		for(int i = 0; i < values.length; i++) {
			if(!values[i].equals(ProductItemType.PRODUCT_ITEM_DUMMY)) {
				allowedValues[i] = values[i];
			}
		}
	}
	
	private String id;
	private Class<? extends ProductItemTO> associatedClass;
	
	private ProductItemType(String id, Class<? extends ProductItemTO> associatedClass) {
		this.id = id;
		this.associatedClass = associatedClass;
	}
	
	public String getId() {
		return id;
	}
	
	public Class<? extends ProductItemTO> getAssociatedClass() {
		return this.associatedClass;
	}
	
	/**
	 * Matches the text id, not the enum name, so "ProductItemDummy" still finds the dummy. An
	 * unknown id gives null, and a null id throws NullPointerException.
	 */
	public static ProductItemType getById(String id) {
		for(ProductItemType p : ProductItemType.values()) {
			if(id.equals(p.getId())) {
				return p;
			}
		}
		return null;
	}
	
	public static ProductItemType[] getValues() {
		// The same array comes back on every call, so anything written into it is seen by later
		// callers.
		return ProductItemType.allowedValues;
	}
}
