/*
 * Copies five generic parameters from a GenericPropertiesTO into the shared
 * PropertiesConfiguration instance when execute runs: the STB cache milliseconds, message check
 * interval, HDMI-CEC default mode, outputs protection and firmware server URL.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.to.GenericPropertiesTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.util.exceptions.InternalErrorException;

public class UpdateConfigurationParametersAction {
    private GenericPropertiesTO configurationParameters;


    /**
     * Creates a new <code>UpdateConfigurationParametersAction</code> instance.
     *
     * @param configurationParameters
     */
    public UpdateConfigurationParametersAction(GenericPropertiesTO configurationParameters) {
        this.configurationParameters = configurationParameters;
    }

    /**
     * Updates the generic configuration parameters.
     */
    public void execute()
                 throws InternalErrorException {

        PropertiesConfiguration propertiesConfiguration = PropertiesConfiguration.getInstance();
        // Each value is set by its own call, in this order. If one setter throws
        // InternalErrorException, the earlier values stay applied and the later ones are skipped.
        propertiesConfiguration.setMillisecondsSTBCache(configurationParameters.getMillisecondsSTBCache());
        // The TO's message checking interval is stored as the new messages check interval.
        propertiesConfiguration.setNewMessagesCheckInterval(configurationParameters.getMessageCheckingInterval());
        propertiesConfiguration.setHDMICECDefaultMode(configurationParameters.getHDMICECDefaultMode());
        propertiesConfiguration.setOutputsProtection(configurationParameters.getOutputsProtection());
        propertiesConfiguration.setFirmwareServerUrl(configurationParameters.getFirmwareServerURL());
    }
}
