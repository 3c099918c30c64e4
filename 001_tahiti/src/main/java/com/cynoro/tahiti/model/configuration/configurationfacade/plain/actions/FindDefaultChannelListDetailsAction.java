/*
 * Produces the default channel list details for one channel data type without a DataConnection:
 * the list id comes from PropertiesConfiguration and the details from a configuration facade
 * delegate obtained with no arguments. When no id is configured or the lookup finds nothing, an
 * empty details object carrying the requested type is returned, so callers only ever see
 * InternalErrorException.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ChannelListDetailsTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;

public class FindDefaultChannelListDetailsAction {

  /**
   * The particular channel data type of this action
   */
  private ChannelDataType type;

  public FindDefaultChannelListDetailsAction(ChannelDataType type) {
    this.type = type;
  }

  public ChannelListDetailsTO execute() throws InternalErrorException {
    ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();
    PropertiesConfiguration propertiesConfiguration = PropertiesConfiguration.getInstance();
    Long channelsListId = null;
    // Only AUDIO selects the audio default; VIDEO, any other type and a null type all fall to the
    // video setting, since the constant's equals returns false for null.
    if (ChannelDataType.AUDIO.equals(type)) {
      channelsListId = propertiesConfiguration.getDefaultAudioChannelList();
    } else {
      channelsListId = propertiesConfiguration.getDefaultVideoChannelList();
    }

    try {
      if (channelsListId != null){
        return configurationFacadeDelegate.findChannelListDetails(channelsListId);
      }
    } catch (InstanceNotFoundException infe) {
      // Fall back to an empty channel list
    }

    return new ChannelListDetailsTO(new ChannelListTO(null, null, type), new ArrayList<>());
  }

}
