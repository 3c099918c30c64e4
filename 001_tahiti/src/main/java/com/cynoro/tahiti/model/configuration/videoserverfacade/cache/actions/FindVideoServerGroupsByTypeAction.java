/*
 * Binds a delegate to one video server group type, so that a later execute call fetches the groups
 * of that type through the delegate.
 */
package com.cynoro.tahiti.model.configuration.videoserverfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate;
import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupTO;
import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupType;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

/**
 * Cache action to find videoservergroups by type
 */
public class FindVideoServerGroupsByTypeAction implements
CacheProcessorAction<Collection<VideoServerGroupTO>> {

	private VideoServerFacadeDelegate delegate;
	/**
	 * Set only in the constructor, so every execute call on one instance queries the same type.
	 */
	private VideoServerGroupType videoServerGroupsType;

	public FindVideoServerGroupsByTypeAction(
			VideoServerFacadeDelegate aDelegate, VideoServerGroupType aVideoServerGroupsType) {

		// Execute calls through this reference, so it must be non-null by then.
		delegate = aDelegate;
		videoServerGroupsType = aVideoServerGroupsType;
	}

	/**
	 * Executes the action with the current parameters
	 * 
	 * @return Result of the action
	 */
	@Override
	public Collection<VideoServerGroupTO> execute() throws InternalErrorException {

		// The delegate's collection is returned as is, and an InternalErrorException from it is
		// passed straight on.
		return delegate.findVideoServerGroupsByType(videoServerGroupsType);
	}
}
