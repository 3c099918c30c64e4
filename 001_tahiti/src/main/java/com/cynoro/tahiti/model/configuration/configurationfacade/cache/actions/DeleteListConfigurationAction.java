/*
 * Packs the deletion of one list configuration, given by id, into a CacheProcessorAction: execute
 * passes the stored id to the delegate.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class DeleteListConfigurationAction implements
    CacheProcessorAction<Object>
{
	
	private ConfigurationFacadeDelegate delegate;
	
	private Long listConfigurationId;
	
	public DeleteListConfigurationAction(
		ConfigurationFacadeDelegate delegate,
		Long listConfigurationId)
	{
		this.delegate = delegate;
		this.listConfigurationId = listConfigurationId;
	}
	
	@Override
	public Object execute() throws InstanceNotFoundException, InternalErrorException
	{
		delegate.deleteListConfiguration(listConfigurationId);
		// Always returns null; a missing id shows up as InstanceNotFoundException from the
		// delegate, which passes on to the caller.
		return null;
	}
}
