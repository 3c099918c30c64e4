/*
 * Wraps an update of the list configuration as a CacheProcessorAction typed on Object, so that the
 * write runs when execute is invoked.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.listconfiguration.to.ListConfigurationTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class UpdateListConfigurationAction implements
		CacheProcessorAction<Object> {

	private ConfigurationFacadeDelegate delegate;
	private ListConfigurationTO listConfigurationTO;	
	
	public UpdateListConfigurationAction(ConfigurationFacadeDelegate delegate, 
																			 ListConfigurationTO listConfigurationTO) {
		this.delegate = delegate;
		this.listConfigurationTO = listConfigurationTO;
	}

	/**
	 * The type parameter is Object because this action produces no value. Whatever
	 * updateListConfiguration returns is ignored, and execute always returns null, while
	 * exceptions still propagate.
	 */
	public Object execute() throws InstanceNotFoundException,
																				InternalErrorException {
		delegate.updateListConfiguration(listConfigurationTO);
		return null;
	}
}
