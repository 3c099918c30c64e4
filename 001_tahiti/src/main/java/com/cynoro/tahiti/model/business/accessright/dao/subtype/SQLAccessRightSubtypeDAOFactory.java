/*
 * Hands out one shared DAO per access-right subtype, created on first request and kept in a static
 * map for later calls. getSubtypes lists the eleven subtypes that getDAO can build, in a fixed
 * order, so callers can loop over every subtype and fetch its DAO.
 */
package com.cynoro.tahiti.model.business.accessright.dao.subtype;

import com.cynoro.tahiti.model.business.accessright.to.AccessRightType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SQLAccessRightSubtypeDAOFactory {
	
	/**
	 * Cache of DAOs keyed by subtype; it is only read and written inside the synchronized getDAO,
	 * which keeps concurrent first requests from building two instances for the same type.
	 */
	private static Map<AccessRightType, SQLAccessRightSubtypeDAO> instances = new HashMap<>();
	
	private SQLAccessRightSubtypeDAOFactory(){}

	/**
	 * The equals chain is called on itemType, so a null type throws NullPointerException. A type
	 * matched by no branch is stored with a null value; containsKey then finds it, so later calls
	 * return null at once without reaching the chain again.
	 */
	public static synchronized SQLAccessRightSubtypeDAO getDAO (AccessRightType itemType){
		
		if (!instances.containsKey(itemType)){
			SQLAccessRightSubtypeDAO dao = null;
			if (itemType.equals(AccessRightType.ACCESS_RIGHT_CHANNEL_ID)){
				dao = new StandardSQLAccessRightChannelIdDAO();
			}
			else if (itemType.equals(AccessRightType.ACCESS_RIGHT_CHANNEL_CATEGORY)){
				dao = new StandardSQLAccessRightChannelCategoryDAO();
			}
			else if (itemType.equals(AccessRightType.ACCESS_RIGHT_PLUGIN_ID)){
				dao = new StandardSQLAccessRightPlugInIdDAO();
			}
			else if (itemType.equals(AccessRightType.ACCESS_RIGHT_APP_ID)){
				dao = new StandardSQLAccessRightAppIdDAO();
			}
			else if (itemType.equals(AccessRightType.ACCESS_RIGHT_ALL_PLUGINS)){
				dao = new StandardSQLAccessRightAllPlugInsDAO();
			}
			else if (itemType.equals(AccessRightType.ACCESS_RIGHT_ALL_APPS)){
				dao = new StandardSQLAccessRightAllAppsDAO();
			}
			else if (itemType.equals(AccessRightType.ACCESS_RIGHT_ALL_CHANNELS)){
				dao = new StandardSQLAccessRightAllChannelsDAO();
			}
			else if (itemType.equals(AccessRightType.ACCESS_RIGHT_USER_SERVICE_ID)){
				dao = new StandardSQLAccessRightUserServiceIdDAO();
			}
			else if (itemType.equals(AccessRightType.ACCESS_RIGHT_DEVICE_CLASS_ID)){
				dao = new StandardSQLAccessRightDeviceClassIdDAO();
			}
			else if (itemType.equals(AccessRightType.ACCESS_RIGHT_ALL_DEVICE_CLASSES)){
				dao = new StandardSQLAccessRightAllDeviceClassesDAO();
			}
			else if (itemType.equals(AccessRightType.ACCESS_RIGHT_CONCURRENT_USERS)){
				dao = new StandardSQLAccessRightConcurrentUsersDAO();
			}
			else {
				dao = null;
			}

			instances.put(itemType, dao);	
		}
		return instances.get(itemType);
	}
	
	/**
	 * Builds a fresh list on each call, so callers may change it without affecting the factory;
	 * its eleven entries are the same types handled by getDAO.
	 */
	public static List<AccessRightType> getSubtypes (){
		List<AccessRightType> subtypes = new ArrayList<>();
		
		subtypes.add(AccessRightType.ACCESS_RIGHT_CHANNEL_ID);
		subtypes.add(AccessRightType.ACCESS_RIGHT_CHANNEL_CATEGORY);
		subtypes.add(AccessRightType.ACCESS_RIGHT_PLUGIN_ID);
		subtypes.add(AccessRightType.ACCESS_RIGHT_APP_ID);
		subtypes.add(AccessRightType.ACCESS_RIGHT_ALL_PLUGINS);
		subtypes.add(AccessRightType.ACCESS_RIGHT_ALL_APPS);
		subtypes.add(AccessRightType.ACCESS_RIGHT_ALL_CHANNELS);
		subtypes.add(AccessRightType.ACCESS_RIGHT_USER_SERVICE_ID);
		subtypes.add(AccessRightType.ACCESS_RIGHT_DEVICE_CLASS_ID);
		subtypes.add(AccessRightType.ACCESS_RIGHT_ALL_DEVICE_CLASSES);
		subtypes.add(AccessRightType.ACCESS_RIGHT_CONCURRENT_USERS);
		
		return subtypes;
	}
	
}
