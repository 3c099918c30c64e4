/*
 * Bundles a delegate with a channel list id and returns the delegate's channel list details for
 * that id when execute runs. It is the details counterpart of FindChannelListAction and makes the
 * same single forwarding call.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ChannelListDetailsTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindChannelListDetailsAction implements CacheProcessorAction<ChannelListDetailsTO> {

    private ConfigurationFacadeDelegate delegate;
    /**
     * Fixed at construction, so one instance always looks up the same id.
     */
    private Long channelListId;

    public FindChannelListDetailsAction(ConfigurationFacadeDelegate delegate, Long channelListId) {
        this.delegate = delegate;
        this.channelListId = channelListId;
    }

    @Override
    public ChannelListDetailsTO execute() throws InstanceNotFoundException, InternalErrorException {
        // Both checked exceptions from the delegate propagate unchanged.
        return delegate.findChannelListDetails(channelListId);
    }
}
