/*
 * Bundles an account device, a device class and an optional path into a CacheProcessorAction whose
 * execute asks the delegate for the matching customization details. Either constructor can be
 * used, and both lead to the same delegate call.
 */
package com.cynoro.tahiti.model.business.customizationfacade.cache.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.business.customizationfacade.delegate.CustomizationFacadeDelegate;
import com.cynoro.tahiti.model.business.customizationfacade.to.CustomizationDetailsTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindCustomizationDetailsByAccountIdAndDeviceClassAction implements CacheProcessorAction<CustomizationDetailsTO> {

	private CustomizationFacadeDelegate delegate;

	private AccountDeviceTO accountDeviceTO;
	private DeviceClass deviceClass;
	private String path;
	
	/**
	 * Leaves path null, yet execute still calls the three-argument delegate overload with that
	 * null rather than the two-argument one.
	 */
	public FindCustomizationDetailsByAccountIdAndDeviceClassAction(CustomizationFacadeDelegate delegate,
			AccountDeviceTO accountDeviceTO, DeviceClass deviceClass){
		this.delegate = delegate;
		
		this.accountDeviceTO = accountDeviceTO;
		this.deviceClass = deviceClass;
		this.path = null;
	}
	
	/**
	 * Use this constructor when a specific path must be matched; the path is kept exactly as
	 * given.
	 */
	public FindCustomizationDetailsByAccountIdAndDeviceClassAction(CustomizationFacadeDelegate delegate,
			AccountDeviceTO accountDeviceTO, DeviceClass deviceClass, String path){
		this.delegate = delegate;
		
		this.accountDeviceTO = accountDeviceTO;
		this.deviceClass = deviceClass;
		this.path = path;
	}
	
	/**
	 * Exceptions from the delegate pass through unchanged.
	 */
	@Override
	public CustomizationDetailsTO execute() throws InternalErrorException,
			InstanceNotFoundException {
		return this.delegate.findCustomizationDetailsByAccountDeviceAndDeviceClass(this.accountDeviceTO, 
				this.deviceClass, this.path);
	}

}
