/*
 * Packs a query for every network area into a CacheProcessorAction: it holds only the delegate,
 * and execute returns the delegate's collection directly.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.networkarea.to.NetworkAreaTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.cache.CacheProcessorException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllNetworkAreasAction implements
	CacheProcessorAction<Collection<NetworkAreaTO>>
{
	
	private ConfigurationFacadeDelegate delegate;
	
	public FindAllNetworkAreasAction(
		ConfigurationFacadeDelegate delegate)
	{
		this.delegate = delegate;
	}
	
	@Override
	public Collection<NetworkAreaTO> execute() throws
	    InternalErrorException, CacheProcessorException
	{
		// The throws clause also allows CacheProcessorException, but this body only calls the
		// delegate, which can throw InternalErrorException.
		return delegate.findAllNetworkAreas();
	}
	
}
