package com.cynoro.tahiti.model.configuration.channelconfigfacade.util;

import com.cynoro.tahiti.model.configuration.channelconfigfacade.to.ChannelRedefinitionTO;
import com.cynoro.tahiti.model.configuration.channellistitem.to.ChannelListItemTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ChannelListItemDetailsTO;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Turns the items of a channel list into channel redefinitions.
 */
public class Transforms {

    /**
     * One redefinition per item, in the items' order: the item's id, number and visibility and its
     * channel's vodkatv id. A channel list redefines no rule, ip or port, so those stay null.
     */
    public static Collection<ChannelRedefinitionTO> transform(Collection<ChannelListItemDetailsTO> channelListItemDetailsTOs) {
        Collection<ChannelRedefinitionTO> result = new ArrayList<ChannelRedefinitionTO>();
        for (ChannelListItemDetailsTO channelListItemDetailsTO : channelListItemDetailsTOs) {
            ChannelListItemTO channelListItemTO = channelListItemDetailsTO.getChannelListItemTO();
            result.add(new ChannelRedefinitionTO(channelListItemTO.getId(), null,
                    channelListItemDetailsTO.getChannelDataTO().getVodkatvChannelId(),
                    new Integer(channelListItemTO.getChannelNumber()), null, null,
                    Boolean.valueOf(channelListItemTO.getVisible())));
        }
        return result;
    }
}
