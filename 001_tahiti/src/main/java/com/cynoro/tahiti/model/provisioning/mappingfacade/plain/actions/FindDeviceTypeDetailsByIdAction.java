/*
 * Builds a combined view of a device type and its device class. Both lookups go through the
 * mapping facade delegate, so the connection argument plays no part. The type must exist, but the
 * class is optional and may end up null.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClassTO;
import com.cynoro.tahiti.model.provisioning.devicetype.to.DeviceTypeTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.mappingfacade.to.DeviceTypeDetailsTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindDeviceTypeDetailsByIdAction implements NonTransactionalPlainAction {
	
	private Long deviceTypeId;
	
	public FindDeviceTypeDetailsByIdAction(Long deviceTypeId){
		this.deviceTypeId = deviceTypeId;
	}
	
	@Override
	public DeviceTypeDetailsTO execute(DataConnection connection) throws InternalErrorException,InstanceNotFoundException{
		
		MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate();
		
		// An InstanceNotFoundException here propagates, because the type is required for the
		// result.
		DeviceTypeTO deviceTypeTO = mappingFacadeDelegate.findDeviceTypeById(deviceTypeId);
		DeviceClassTO deviceClassTO = null;
		
		// A type with no class skips the second lookup and keeps deviceClassTO null.
		if (deviceTypeTO.getDeviceClass() != null) {
			try {
				// The device class's name() string is the id the class lookup uses. If no class
				// has that id, the exception is caught and deviceClassTO stays null.
				deviceClassTO = mappingFacadeDelegate.findDeviceClassById(
						deviceTypeTO.getDeviceClass().name());
			} catch (InstanceNotFoundException e) {	}
		}
		
		// deviceClassTO is null when the type has no class or its class was not found.
		return new DeviceTypeDetailsTO(deviceTypeTO, deviceClassTO);		
		
	}


}
