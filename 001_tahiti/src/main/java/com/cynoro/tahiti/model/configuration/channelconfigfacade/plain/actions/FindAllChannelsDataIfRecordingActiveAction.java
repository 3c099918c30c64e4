package com.cynoro.tahiti.model.configuration.channelconfigfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Lists the channels that can be recorded: those whose net PVR start-over support is active. The
 * channels come from the factory's delegate, so a cached delegate answers from its cache. Takes no
 * connection.
 */
public class FindAllChannelsDataIfRecordingActiveAction {

    public Collection<ChannelDataTO> execute() throws InternalErrorException {
        Collection<ChannelDataTO> channelDataTOs = ChannelConfigFacadeDelegateFactory.getDelegate().findAllChannelsData();

        Collection<ChannelDataTO> result = new ArrayList<ChannelDataTO>();
        for (ChannelDataTO channelDataTO : channelDataTOs) {
            if (channelDataTO.isNetPVRStartOverSupportActive()) {
                result.add(channelDataTO);
            }
        }
        return result;
    }
}
