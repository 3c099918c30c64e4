/*
 * Declares the customization DAO contract: the generic SQL operations keyed by Long, plus two
 * lookups that use a caller-supplied Connection and return the customizations whose id, or device
 * class, is in the given collection.
 */
package com.cynoro.tahiti.model.business.customization.dao;

import com.cynoro.tahiti.model.business.customization.to.CustomizationTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLCustomizationDAO extends
		SQLGenericDAO<Long, CustomizationTO> {

	Collection<CustomizationTO> findByIds(Connection connection, Collection<Long> customizationIds) throws InternalErrorException;
	
	Collection<CustomizationTO> findByDeviceClasses (Connection connection, Collection<DeviceClass> deviceClasses) throws InternalErrorException;
}
