/*
 * Finds the customization details for a device class and path in two steps. The configuration
 * facade maps the pair to a CustomizationPathTO, and the customization facade then loads the
 * details by the customization id that TO carries. Unlike the other plain actions, it takes no
 * DataConnection and implements no action interface, so callers invoke execute directly.
 */
package com.cynoro.tahiti.model.business.customizationfacade.plain.actions;

import com.cynoro.tahiti.model.business.customizationfacade.delegate.CustomizationFacadeDelegate;
import com.cynoro.tahiti.model.business.customizationfacade.delegate.CustomizationFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.customizationfacade.to.CustomizationDetailsTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.customizationpath.to.CustomizationPathTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindCustomizationByDeviceClassAndPathAction {

	private DeviceClass deviceClass;
	private String path;
	
	public FindCustomizationByDeviceClassAndPathAction(
			DeviceClass deviceClass, String path){
		this.deviceClass = deviceClass;
		this.path = path;
	}
	
	/**
	 * Gets the customization facade from CustomizationFacadeDelegateFactory.getDelegate(). Unless
	 * a delegate has been set, that call builds a new cached delegate with a null data source just
	 * for this lookup.
	 */
	public CustomizationDetailsTO execute() throws InstanceNotFoundException, InternalErrorException {
		CustomizationFacadeDelegate customizationFacadeDelegate = 
				CustomizationFacadeDelegateFactory.getDelegate();
		
		ConfigurationFacadeDelegate configurationFacadeDelegate = 
				ConfigurationFacadeDelegateFactory.getDelegate();
		
		CustomizationPathTO customizationPathTO =  configurationFacadeDelegate.findCustomizationByDeviceClassAndPath(
				this.deviceClass, this.path);
		
		// Exceptions from either facade, including InstanceNotFoundException, pass straight to the
		// caller.
		return customizationFacadeDelegate.findCustomizationDetailsById(customizationPathTO.getCustomizationId());
	}
	
}
