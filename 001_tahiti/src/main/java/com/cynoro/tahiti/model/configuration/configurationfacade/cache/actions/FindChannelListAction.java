/*
 * Captures a delegate and a channel list id, so the delegate's channel list lookup for that id can
 * be run later through execute as a CacheProcessorAction.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindChannelListAction implements CacheProcessorAction<ChannelListTO>
{
    
    private ConfigurationFacadeDelegate delegate;
    /**
     * Kept as given; a null id is passed to the delegate unchanged.
     */
    private Long channelListId;

    public FindChannelListAction(ConfigurationFacadeDelegate delegate, Long channelListId)
    {
        this.delegate = delegate;
        this.channelListId = channelListId;
    }

    @Override
    public ChannelListTO execute() throws InstanceNotFoundException, InternalErrorException
    {
        // An InstanceNotFoundException from the delegate reaches the caller, so a missing list is
        // not turned into a null result here.
        return delegate.findChannelList(channelListId);
    }
}
