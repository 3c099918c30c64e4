/*
 * Decides whether a client device may be used under a session's purchases. execute first resolves
 * the user agent to a device type through the mapping facade and returns false for an unknown
 * agent. It then scans the session's current enabled access rights and returns true at the first
 * right that covers that device type. Both delegates come from the factories' no-argument
 * getDelegate, with no DataConnection passed in.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.client;

import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightDeviceClassIdTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.ClientPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.ClientPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.provisioning.devicetype.to.DeviceTypeTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class IsDeviceAllowedAction {
	
	private String sessionAccountingId;
	private String userAgent;
	private Long deviceId;
	
	public IsDeviceAllowedAction(String sessionAccountingId,
			String userAgent, Long deviceId) {
		this.sessionAccountingId = sessionAccountingId;
		this.userAgent = userAgent;
		this.deviceId = deviceId;
	}

	public boolean execute() throws InternalErrorException {
		ClientPurchaseFacadeDelegate purchaseFacadeDelegate = ClientPurchaseFacadeDelegateFactory
				.getDelegate();
		
		MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate();
		
		DeviceTypeTO deviceTypeTO = null;
		
		try {
			// The device type is resolved before the rights are fetched, so an unknown agent
			// returns false without querying any rights.
			deviceTypeTO = mappingFacadeDelegate.findDeviceTypeByUserAgent(userAgent);
		} catch (InstanceNotFoundException infe) {
			//Device unknown
			return false;
		}
		
		Collection<AccessRightTO> accessRightTOs =
					purchaseFacadeDelegate.findCurrentEnabledAccessRightsBySessionAccountingId(sessionAccountingId);
		
		for (AccessRightTO accessRightTO: accessRightTOs) {
			// Right types other than these two cases fall through the switch and are skipped, so
			// plug-in rights never allow a device.
			switch (accessRightTO.getAccessRightType()) {
				case ACCESS_RIGHT_ALL_DEVICE_CLASSES:
					//Found a current purchase for all the device classes
					return true;
				case ACCESS_RIGHT_DEVICE_CLASS_ID:
					AccessRightDeviceClassIdTO accessRightDeviceClassIdTO =
										(AccessRightDeviceClassIdTO) accessRightTO;
					
					String deviceClassId = accessRightDeviceClassIdTO.getDeviceClassId();
					
					// Set-top boxes need the exact device as well as the class. For example, a
					// STBHED right for device 5 allows deviceId 5, but not 6 and not a null
					// deviceId.
					if (deviceTypeTO.getDeviceClass().equals(DeviceClass.STBHED)) {
					//Found a current purchase for this device class and id.
						if (deviceClassId.equals(deviceTypeTO.getDeviceClass().name()) && 
								deviceId != null && 
								accessRightDeviceClassIdTO.getDeviceId() != null && 
								deviceId.equals(accessRightDeviceClassIdTO.getDeviceId())) {
							return true;
						}
					} else {
						// For every other class the class name alone decides, so one right covers
						// all devices of that class.
						if (deviceClassId.equals(deviceTypeTO.getDeviceClass().name())) {
							return true;
						}
					}				
				}				
			}
		
		return false;		
	}

}
