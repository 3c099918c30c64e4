/*
 * Packs the deletion of one filter list configuration, given by id, into a CacheProcessorAction:
 * execute passes the stored id to the delegate.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class DeleteFilterListConfigurationAction implements
	    CacheProcessorAction<Object>
{
	
	private ConfigurationFacadeDelegate delegate;
	
	private Long filterListConfigurationId;
	
	public DeleteFilterListConfigurationAction(
		ConfigurationFacadeDelegate delegate,
		Long filterListConfigurationId)
	{
		this.delegate = delegate;
		this.filterListConfigurationId = filterListConfigurationId;
	}
	
	@Override
	public Object execute() throws InternalErrorException
	{
		delegate.deleteFilterListConfiguration(filterListConfigurationId);
		// Always returns null; only InternalErrorException is declared, so the delegate call
		// cannot report a missing id through a checked exception.
		return null;
	}
}
