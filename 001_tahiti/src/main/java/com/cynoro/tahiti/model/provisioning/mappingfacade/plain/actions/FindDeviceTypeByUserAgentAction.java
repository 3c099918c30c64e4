/*
 * Resolves a device type from a client user-agent string by testing it against the pattern stored
 * on each known device type. No connection is needed, because all types come through the mapping
 * facade delegate. The first match in iteration order wins.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.devicetype.to.DeviceTypeTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;
import java.util.Iterator;

public class FindDeviceTypeByUserAgentAction {
	
	private String userAgent;
	
	public FindDeviceTypeByUserAgentAction(String userAgent){
		this.userAgent = userAgent;
	}
	
	
	public DeviceTypeTO execute() throws InstanceNotFoundException,InternalErrorException {
		
		MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate();
		
		
		// Loads every device type on each call; nothing is cached between executions.
		Collection<DeviceTypeTO> deviceTypeTOs  = mappingFacadeDelegate.findAllDeviceTypes();
		
		Iterator<DeviceTypeTO> it = deviceTypeTOs.iterator();
		
		// Each device type's user agent is a regular expression
		while (it.hasNext()) {
			DeviceTypeTO device = it.next();
			
			// String.matches needs the whole string to match, so a pattern "Mozilla.*STB" accepts
			// "Mozilla/5.0 STB" but not "Mozilla/5.0 STB-X". A null userAgent matches nothing.
			if ((userAgent != null)&&(userAgent.matches(device.getUserAgent()))){
				return device;
			}
		}
		
		// Reached when no pattern matches, for a null userAgent and also for an empty collection.
		throw new InstanceNotFoundException(userAgent, DeviceTypeTO.class
				.getName());
		
	}
	
	

}
