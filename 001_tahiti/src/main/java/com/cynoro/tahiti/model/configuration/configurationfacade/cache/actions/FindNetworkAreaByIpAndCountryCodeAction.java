/*
 * Wraps one network-area lookup by IP and country code as a CacheProcessorAction, so that the
 * lookup runs only when execute is called. The delegate and both key values are fixed at
 * construction and passed on unchanged.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.networkarea.to.NetworkAreaTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindNetworkAreaByIpAndCountryCodeAction 
																   implements CacheProcessorAction<NetworkAreaTO> {
	private ConfigurationFacadeDelegate delegate;
	private String ip;
	private String countryCode;
	
	public FindNetworkAreaByIpAndCountryCodeAction(
			ConfigurationFacadeDelegate delegate, 
			String ip,
			String countryCode) {
		this.delegate = delegate;
		this.ip = ip;
		this.countryCode = countryCode;
	}
	
	/**
	 * Any InstanceNotFoundException or InternalErrorException from the delegate propagates to the
	 * caller of execute without being caught.
	 */
	public NetworkAreaTO execute() throws InstanceNotFoundException,
	InternalErrorException{
		return delegate.findNetworkAreaByIpAndCountryCode(ip, countryCode);
	}
}
