package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClassTO;
import com.cynoro.tahiti.model.provisioning.devicetype.to.DeviceTypeTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.mappingfacade.to.DeviceTypeDetailsTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * This is not a plain action. It uses the connection-less mapping facade delegate, so each find
 * call runs separately. It pairs every device type with its device class.
 */
public class FindAllDeviceTypeDetailsAction {

	public Collection<DeviceTypeDetailsTO> execute() throws InternalErrorException {

		// Create the mapping facade delegate
		MappingFacadeDelegate mappingFacadeDelegate =
			MappingFacadeDelegateFactory.getDelegate();

		// Call mapping facade delegate
		Collection<DeviceClassTO> deviceClassTOs = mappingFacadeDelegate.findAllDeviceClass(); // @throws
		    // InternalErrorException
		Collection<DeviceTypeTO> deviceTypeTOs = mappingFacadeDelegate.findAllDeviceTypes(); // @throws
		    // InternalErrorException
		    // @throws InstanceNotFoundException

		// Copy the data of device class TO's into a map in order to be
		// efficiently searched for later
		Map<DeviceClass, DeviceClassTO> deviceClasses =
			new HashMap<DeviceClass, DeviceClassTO>();
		// Indexed by class id for lookup. If two class TOs share an id, the later one replaces the
		// earlier.
		for (DeviceClassTO deviceClassTO : deviceClassTOs) {
			deviceClasses.put(deviceClassTO.getId(), deviceClassTO);
		}

		// Generate the resulting collection of details
		Collection<DeviceTypeDetailsTO> deviceTypeDetailsTOs =
			new ArrayList<DeviceTypeDetailsTO>();
		for (DeviceTypeTO deviceTypeTO : deviceTypeTOs) {
			DeviceClassTO deviceClassTO = null;
			// A type with no class, or with a class missing from the list, gets a null class TO
			// instead of failing. Every type yields exactly one details entry.
			if (deviceTypeTO.getDeviceClass() != null &&
			    deviceClasses.containsKey(deviceTypeTO.getDeviceClass())) {
				deviceClassTO = deviceClasses.get(deviceTypeTO.getDeviceClass());
			}
			deviceTypeDetailsTOs.add(new DeviceTypeDetailsTO(deviceTypeTO,
				deviceClassTO));
		}

		// Return
		return deviceTypeDetailsTOs;

	}

}
