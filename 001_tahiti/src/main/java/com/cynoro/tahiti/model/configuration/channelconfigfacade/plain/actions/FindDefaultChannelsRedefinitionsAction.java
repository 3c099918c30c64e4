package com.cynoro.tahiti.model.configuration.channelconfigfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channelconfigfacade.to.ChannelRedefinitionTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.util.Transforms;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Lists the redefinitions given by the default video channel list and then by the default audio
 * channel list. A default list that is not set, or no longer exists, adds nothing. Takes no
 * connection: the lists come from the configuration facade.
 */
public class FindDefaultChannelsRedefinitionsAction {

    public Collection<ChannelRedefinitionTO> execute() throws InternalErrorException {
        ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();

        Collection<ChannelRedefinitionTO> result = new ArrayList<ChannelRedefinitionTO>();
        result.addAll(Transforms.transform(configurationFacadeDelegate
                .findDefaultChannelListDetails(ChannelDataType.VIDEO).getChannelListItemDetailsTOs()));
        result.addAll(Transforms.transform(configurationFacadeDelegate
                .findDefaultChannelListDetails(ChannelDataType.AUDIO).getChannelListItemDetailsTOs()));
        return result;
    }
}
