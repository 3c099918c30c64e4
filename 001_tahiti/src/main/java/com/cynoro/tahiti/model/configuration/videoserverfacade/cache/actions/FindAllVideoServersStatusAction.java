package com.cynoro.tahiti.model.configuration.videoserverfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerStatusTO;
import com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

/**
 * Cache action to find all videoservers status types
 */
public class FindAllVideoServersStatusAction	implements CacheProcessorAction<Collection<VideoServerStatusTO>> {

	private VideoServerFacadeDelegate delegate;

	public FindAllVideoServersStatusAction(VideoServerFacadeDelegate aDelegate) {

		delegate = aDelegate;
	}

	/**
	 * Executes the action with the current parameters
	 * 
	 * @return Result of the action
	 */
	@Override
	public Collection<VideoServerStatusTO> execute() throws InternalErrorException {

		// No arguments are sent, so each run asks the delegate for the full status list. An
		// InternalErrorException from the delegate reaches the caller unchanged.
		return delegate.findAllVideoServersStatus();
	}
}
