/*
 * Wraps the lookup of the properties configuration, which takes no key, as a CacheProcessorAction
 * run on execute.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PropertiesConfigurationTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindPropertiesConfigurationAction implements
		CacheProcessorAction<PropertiesConfigurationTO> {

	private ConfigurationFacadeDelegate delegate;
	
	public FindPropertiesConfigurationAction(
			ConfigurationFacadeDelegate delegate) {
		this.delegate = delegate;
	}

	/**
	 * Only InternalErrorException is declared, because the delegate call takes no key and this
	 * signature declares no not-found case.
	 */
	public PropertiesConfigurationTO execute() throws InternalErrorException {
		return delegate.findPropertiesConfiguration();
	}

}
