package com.cynoro.tahiti.model.configuration.videoserverfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.videoserverfacade.delegate.VideoServerFacadeDelegate;
import com.cynoro.tahiti.model.configuration.videoservergroup.to.VideoServerGroupTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.List;

/**
 * Cache action to find videoservergroups by videoserver parent id
 */
public class FindVideoServerGroupsByVideoServerAction implements
		CacheProcessorAction<List<VideoServerGroupTO>> {

	private VideoServerFacadeDelegate delegate;
	/**
	 * A boxed Long, so null is accepted and forwarded unchanged. The action is typed as a List,
	 * unlike the other group finders, to match the delegate method's return type.
	 */
	private Long videoServerId;

	public FindVideoServerGroupsByVideoServerAction(
			VideoServerFacadeDelegate aDelegate, Long aVideoServerId) {

		delegate = aDelegate;
		videoServerId = aVideoServerId;
	}

	/**
	 * Executes the action with the current parameters
	 * 
	 * @return Result of the action
	 */
	@Override
	public List<VideoServerGroupTO> execute() throws InternalErrorException {

		return delegate.findVideoServerGroupsByVideoServer(videoServerId);
	}
}
