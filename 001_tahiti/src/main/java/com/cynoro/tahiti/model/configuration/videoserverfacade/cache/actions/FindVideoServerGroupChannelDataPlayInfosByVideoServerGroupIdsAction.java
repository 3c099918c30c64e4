/*
 * Holds a delegate and a collection of video server group ids. On execute it hands those ids to
 * the delegate's channel play-info lookup and returns that result unchanged.
 */
package com.cynoro.tahiti.model.configuration.videoserverfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate;
import com.cynoro.tahiti.model.configuration.videoservergroupchanneldataplayinfo.to.VideoServerGroupChannelDataPlayInfoTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

/**
 * Cache action to find the channel playinfo of videoservergroups
 * by videoservergroup ids
 */
public class FindVideoServerGroupChannelDataPlayInfosByVideoServerGroupIdsAction
implements CacheProcessorAction<Collection<VideoServerGroupChannelDataPlayInfoTO>> {

	private VideoServerFacadeDelegate delegate;
	/**
	 * Stores the caller's collection reference itself. Execute passes that same object, so it sees
	 * any change made to the collection after construction.
	 */
	private	Collection<Long> videoServerGroupIds;

	public FindVideoServerGroupChannelDataPlayInfosByVideoServerGroupIdsAction
	(VideoServerFacadeDelegate aDelegate, Collection<Long> aVideoServerGroupIds) {

		delegate = aDelegate;
		videoServerGroupIds = aVideoServerGroupIds;
	}

	/**
	 * Executes the action with the current parameters
	 * 
	 * @return Result of the action
	 */
	@Override
	public Collection<VideoServerGroupChannelDataPlayInfoTO> execute() throws InternalErrorException {

		// Any InternalErrorException from the delegate reaches the caller of execute as is.
		return delegate.findVideoServerGroupChannelDataPlayInfosByVideoServerGroupIds(videoServerGroupIds);
	}
}
