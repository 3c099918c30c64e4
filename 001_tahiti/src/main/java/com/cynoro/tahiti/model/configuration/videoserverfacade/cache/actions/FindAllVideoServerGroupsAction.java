package com.cynoro.tahiti.model.configuration.videoserverfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate;
import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

/**
 * Cache action to find all videoservergroups
 */
public class FindAllVideoServerGroupsAction implements
		CacheProcessorAction<Collection<VideoServerGroupTO>> {

	/**
	 * The delegate is fixed at construction and queried afresh on each execute call, so a null
	 * delegate fails only when execute runs, not here.
	 */
	private VideoServerFacadeDelegate delegate;

	public FindAllVideoServerGroupsAction(VideoServerFacadeDelegate aDelegate) {

		delegate = aDelegate;
	}

	/**
	 * Executes the action with the current parameters
	 * 
	 * @return Result of the action
	 */
	@Override
	public Collection<VideoServerGroupTO> execute()
			throws InternalErrorException {

		return delegate.findAllVideoServerGroups();
	}
}
