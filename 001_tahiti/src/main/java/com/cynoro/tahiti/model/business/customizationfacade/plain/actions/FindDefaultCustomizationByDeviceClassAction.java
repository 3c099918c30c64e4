/*
 * Finds the default customization for a device class. Only PC has one: its id is read from the PC
 * configuration and loaded through the customization facade. Every other case, including a PC
 * configuration with no default id, ends in InstanceNotFoundException. Unlike the plain actions,
 * it takes no connection and gets both delegates from no-argument factories.
 */
package com.cynoro.tahiti.model.business.customizationfacade.plain.actions;

import com.cynoro.tahiti.model.business.customizationfacade.delegate.CustomizationFacadeDelegate;
import com.cynoro.tahiti.model.business.customizationfacade.delegate.CustomizationFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.customizationfacade.to.CustomizationDetailsTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PCPropertiesTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindDefaultCustomizationByDeviceClassAction {

	/**
	 * A null value fails the PC equals check below and therefore throws.
	 */
	private DeviceClass deviceClass;

	public FindDefaultCustomizationByDeviceClassAction(DeviceClass deviceClass) {
		this.deviceClass = deviceClass;
	}

	public CustomizationDetailsTO execute() throws InstanceNotFoundException,
			InternalErrorException {

		CustomizationFacadeDelegate customizationFacadeDelegate = CustomizationFacadeDelegateFactory
				.getDelegate();

		ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory
				.getDelegate();

		// Only PC has a configurable default customization
		if (DeviceClass.PC.equals(deviceClass)) {
			PCPropertiesTO pcPropertiesTO = configurationFacadeDelegate
					.findPCConfiguration();
			// A null default id means no PC default is configured, so control falls through to the
			// exception.
			if (pcPropertiesTO.getDefaultCustomizationId() != null) {
				return customizationFacadeDelegate
						.findCustomizationDetailsById(pcPropertiesTO
								.getDefaultCustomizationId());
			}
		}

		// Reached for any class other than PC, and for PC without a default. The device class is
		// passed to the exception.
		throw new InstanceNotFoundException(deviceClass,
				CustomizationDetailsTO.class.getName());
	}

}
