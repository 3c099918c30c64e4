/*
 * Packs one filter list configuration creation into a CacheProcessorAction: the constructor stores
 * the delegate and the configuration, and execute forwards them.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.filterlistconfiguration.to.FilterListConfigurationTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class CreateFilterListConfigurationAction implements
    CacheProcessorAction<Object>
{
	
	private ConfigurationFacadeDelegate delegate;
	
	private FilterListConfigurationTO filterListConfigurationTO;

	public CreateFilterListConfigurationAction(
		ConfigurationFacadeDelegate delegate,
		FilterListConfigurationTO filterListConfigurationTO)
	{
		this.delegate = delegate;
		this.filterListConfigurationTO = filterListConfigurationTO;
	}
	
	@Override
	public Object execute() throws InternalErrorException
	{
	    delegate.createFilterListConfiguration(filterListConfigurationTO);
	    // This action gives no value back, so its type parameter is Object and it always returns
	    // null; only InternalErrorException can leave it.
	    return null;
	}

}
