/*
 * Packs a query for every list configuration into a CacheProcessorAction: it holds only the
 * delegate and returns the collection from delegate.findAllListConfigurations() directly.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.listconfiguration.to.ListConfigurationTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllListConfigurationsAction implements
	CacheProcessorAction<Collection<ListConfigurationTO>>
{
	
	private ConfigurationFacadeDelegate delegate;

	public FindAllListConfigurationsAction(
		ConfigurationFacadeDelegate delegate)
	{
		this.delegate = delegate;
	}

	@Override
	public Collection<ListConfigurationTO> execute()
		throws InternalErrorException
	{
		return delegate.findAllListConfigurations();
	}

}
