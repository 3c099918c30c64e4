package com.cynoro.tahiti.model.configuration.videoserverfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerTO;
import com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

/**
 * Cache action to find all videoservers
 */
public class FindAllVideoServersAction implements
		CacheProcessorAction<Collection<VideoServerTO>> {

	/**
	 * Holds the delegate passed in. Execute forwards to findAllVideoServers with no arguments, so
	 * every run of this action asks for the same full list.
	 */
	private VideoServerFacadeDelegate delegate;

	public FindAllVideoServersAction(VideoServerFacadeDelegate aDelegate) {

		delegate = aDelegate;
	}

	/**
	 * Executes the action with the current parameters
	 * 
	 * @return Result of the action
	 */
	@Override
	public Collection<VideoServerTO> execute() throws InternalErrorException {

		return delegate.findAllVideoServers();
	}
}
