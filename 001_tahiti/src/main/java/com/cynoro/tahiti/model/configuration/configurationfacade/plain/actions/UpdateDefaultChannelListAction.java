/*
 * Records a channel list id as the default list for its type in the shared
 * PropertiesConfiguration. VIDEO sets the default video list and AUDIO sets the default audio
 * list.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * Default channel list update action.
 *
 */
public class UpdateDefaultChannelListAction {
    private Long channelListId;
    private ChannelDataType channelListType;

    /**
     * Creates a new <code>UpdateDefaultChannelListAction</code> instance.
     *
     */
    public UpdateDefaultChannelListAction(Long channelListId,
                                          ChannelDataType channelListType) {
        this.channelListId = channelListId;
        this.channelListType = channelListType;
    }

    /**
     * Updates the default channel list for the given channel list type.
     */
    public void execute()
                 throws InternalErrorException {
        PropertiesConfiguration propertiesConfiguration = PropertiesConfiguration.getInstance();

        // A type other than VIDEO or AUDIO matches neither branch, so nothing is stored. A null
        // type throws NullPointerException, because equals is called on it.
        if (channelListType.equals(ChannelDataType.VIDEO)) {
            propertiesConfiguration.setDefaultVideoChannelList(channelListId);
        } else if (channelListType.equals(ChannelDataType.AUDIO)) {
            propertiesConfiguration.setDefaultAudioChannelList(channelListId);
        }
    }
}
