/*
 * Chooses how many EPG hours to offer for a channel. The channel's own value is used when it is
 * set. Otherwise the default from the metaserver section of the properties configuration is used.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.MetaServerConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PropertiesConfigurationTO;
import com.cynoro.util.exceptions.InternalErrorException;

public class GetAvailableEPGHoursAction {

    private ChannelDataTO channelDataTO;

    public GetAvailableEPGHoursAction(ChannelDataTO channelDataTO) {
        this.channelDataTO = channelDataTO;
    }

    public Integer execute() throws InternalErrorException {
        // The properties configuration is read even when the channel has its own value.
        ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory
                .getDelegate();
        PropertiesConfigurationTO propertiesConfigurationTO = configurationFacadeDelegate
                .findPropertiesConfiguration();
        MetaServerConfigurationTO metaserverConfigurationTO = propertiesConfigurationTO
                .getMetaServerConfigurationTO();
        Integer defaultAvailableEPGHours = metaserverConfigurationTO
                .getAvailableEpgHours();
        Integer availableEPGHours = null;
        // For example, a channel value of 48 returns 48. A null channel value returns the
        // metaserver default, which may itself be null.
        if (channelDataTO.getAvailableEPGHours() != null) {
            availableEPGHours = channelDataTO.getAvailableEPGHours();
        } else {
            availableEPGHours = defaultAvailableEPGHours;
        }
        return availableEPGHours;
    }
}
