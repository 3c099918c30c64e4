/*
 * Writes an external networking configuration into the shared PropertiesConfiguration. The access
 * behaviour type is always written, and a channel id is written only for the static channel
 * behaviour.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.to.ExternalNetworkAccessBehaviourType;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ExternalNetworkingConfTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * External networking configuration update action.
 *
 */
public class UpdateExternalNetworkingConfigurationAction {
    private ExternalNetworkingConfTO configuration;

    /**
     * Creates a new <code>UpdateExternalNetworkingConfigurationAction</code> instance.
     *
     */
    public UpdateExternalNetworkingConfigurationAction(
        ExternalNetworkingConfTO configuration) {
        this.configuration = configuration;
    }

    /**
     * Updates the external networking configuration.
     */
    public void execute()
                 throws InternalErrorException {
        PropertiesConfiguration propertiesConfiguration = PropertiesConfiguration.getInstance();

        // The type is stored first, so it stays saved even if setting the channel id afterwards
        // fails.
        propertiesConfiguration.setExternalNetworkingAccessBehaviourType(configuration.getType());

        // Calling equals on the constant means a null type does not throw here; it just skips the
        // channel id. For any other type, the previously stored channel id is left as it was.
        if (ExternalNetworkAccessBehaviourType.USE_STATIC_CHANNEL.equals(configuration.getType())) {
            propertiesConfiguration.setChannelIdForExternalNetworks(configuration.getVodkatvChannelId());
        }
    }
}
