/*
 * Packs one list configuration creation into a CacheProcessorAction: the constructor stores the
 * delegate and the configuration, and execute forwards them.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.listconfiguration.to.ListConfigurationTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class CreateListConfigurationAction implements
    CacheProcessorAction<Object>
{
	
	private ConfigurationFacadeDelegate delegate;
	
	private ListConfigurationTO listConfigurationTO;
	
	public CreateListConfigurationAction(
		ConfigurationFacadeDelegate delegate,
		ListConfigurationTO listConfigurationTO)
	{
		this.delegate = delegate;
		this.listConfigurationTO = listConfigurationTO;
	}
	
	@Override
	public Object execute() throws InternalErrorException
	{
		delegate.createListConfiguration(listConfigurationTO);
		// This action has no value to give back, so it is typed as Object and always returns null
		// once the delegate call returns normally.
		return null;
	}

}
