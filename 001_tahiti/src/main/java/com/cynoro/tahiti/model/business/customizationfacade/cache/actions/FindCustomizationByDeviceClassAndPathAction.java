/*
 * Captures a device class and a path at construction and replays them against the delegate when
 * execute is called, so the lookup arguments travel together with the work to be done.
 */
package com.cynoro.tahiti.model.business.customizationfacade.cache.actions;

import com.cynoro.tahiti.model.business.customizationfacade.delegate.CustomizationFacadeDelegate;
import com.cynoro.tahiti.model.business.customizationfacade.to.CustomizationDetailsTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindCustomizationByDeviceClassAndPathAction implements CacheProcessorAction<CustomizationDetailsTO> {

	private CustomizationFacadeDelegate delegate;
	
	/**
	 * Both values are stored as given and nothing here checks them, so a null reaches the delegate
	 * unchanged.
	 */
	private DeviceClass deviceClass;
	private String path;

	public FindCustomizationByDeviceClassAndPathAction(CustomizationFacadeDelegate delegate, 
			DeviceClass deviceClass, String path){
		this.delegate = delegate;
		
		this.deviceClass = deviceClass;
		this.path = path;
	}
	
	/**
	 * Whatever the delegate throws, including InstanceNotFoundException when nothing matches the
	 * pair, passes straight through to the caller.
	 */
	@Override
	public CustomizationDetailsTO execute() throws InternalErrorException,
			InstanceNotFoundException {
		return this.delegate.findCustomizationByDeviceClassAndPath(deviceClass, path);
	}	
	
}
