/*
 * Lists the kinds of access right, each paired with a text id and the AccessRightTO subclass that
 * models it. getById looks a kind up by its id across all constants, while getValues returns an
 * array built once in the static block that leaves out ACCESS_RIGHT_DUMMY.
 */
package com.cynoro.tahiti.model.business.accessright.to;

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

public enum AccessRightType {

	ACCESS_RIGHT_CHANNEL_ID("AccessRightChannelId", AccessRightChannelIdTO.class), //
	ACCESS_RIGHT_CHANNEL_CATEGORY("AccessRightChannelCategory", AccessRightChannelCategoryTO.class), //
	ACCESS_RIGHT_PLUGIN_ID("AccessRightPlugInId", AccessRightPlugInIdTO.class), //
	ACCESS_RIGHT_APP_ID("AccessRightAppId", AccessRightAppIdTO.class), //
	ACCESS_RIGHT_ALL_PLUGINS("AccessRightAllPlugIns", AccessRightAllPlugInsTO.class), //
	ACCESS_RIGHT_ALL_APPS("AccessRightAllApps", AccessRightAllAppsTO.class), //
	ACCESS_RIGHT_ALL_CHANNELS("AccessRightAllChannels", AccessRightAllChannelsTO.class), //
	ACCESS_RIGHT_USER_SERVICE_ID("AccessRightUserServiceId", AccessRightUserServiceIdTO.class), //
	ACCESS_RIGHT_DEVICE_CLASS_ID("AccessRightDeviceClassId", AccessRightDeviceClassIdTO.class), //
	ACCESS_RIGHT_ALL_DEVICE_CLASSES("AccessRightAllDeviceClasses", AccessRightAllDeviceClassesTO.class), //
	ACCESS_RIGHT_CONCURRENT_USERS("AccessRightConcurrentUsers", AccessRightConcurrentUsersTO.class), //
	ACCESS_RIGHT_DUMMY("AccessRightDummy", AccessRightDummyTO.class);

	private static AccessRightType[] allowedValues = null;

	static {
		AccessRightType values[] = values();
		// Each kept constant is stored at its own ordinal index, which fits the one-shorter array
		// only while ACCESS_RIGHT_DUMMY is declared last: with twelve constants the array has
		// eleven slots, indices 0 to 10 are filled and the dummy at 11 is skipped; a constant
		// declared after the dummy would index past the end of the array.
		allowedValues = new AccessRightType[values().length - 1];
		for (int i = 0; i < values.length; i++) {
			if (!values[i].equals(AccessRightType.ACCESS_RIGHT_DUMMY)) {
				allowedValues[i] = values[i];
			}
		}
	}

	private String id;
	private Class<? extends AccessRightTO> associatedClass;

	private AccessRightType(String id, Class<? extends AccessRightTO> associatedClass) {
		this.id = id;
		this.associatedClass = associatedClass;
	}

	public String getId() {
		return id;
	}

	public Class<? extends AccessRightTO> getAssociatedClass() {
		return associatedClass;
	}

	public static AccessRightType getById(String id) {

		// The search includes ACCESS_RIGHT_DUMMY and is case-sensitive; an id matching no constant
		// gives null, and a null id throws NullPointerException at the equals call.
		for (AccessRightType type : AccessRightType.values()) {

			if (id.equals(type.getId())) {
				return type;
			}
		}

		return null;
	}

	/**
	 * Returns the static array itself, not a copy, so any change a caller makes to its elements is
	 * seen by every later caller.
	 */
	public static AccessRightType[] getValues() {
		return allowedValues;
	}
}
