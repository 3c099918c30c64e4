/*
 * Builds a GenericPropertiesTO from the current values in the shared PropertiesConfiguration
 * instance. These are the STB cache time in milliseconds, the check interval for new messages, the
 * default HDMI-CEC mode, the outputs protection setting and the firmware server URL. The new
 * messages interval is the only value converted before it is passed on.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.to.GenericPropertiesTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindConfigurationParametersAction {

    public GenericPropertiesTO execute() throws InternalErrorException {
        
        PropertiesConfiguration propertiesConfiguration =
            PropertiesConfiguration.getInstance();

        // intValue() narrows whatever numeric type the interval getter returns to an Integer, for
        // example 30 becomes Integer 30. The null check keeps an unset interval as null instead of
        // throwing a NullPointerException on intValue(). The other four values go through
        // unchanged.
        return new GenericPropertiesTO (
        		propertiesConfiguration.getMillisecondsSTBCache(),
        		propertiesConfiguration.getNewMessagesCheckInterval() != null
        			?
        					new Integer(propertiesConfiguration.getNewMessagesCheckInterval().intValue())
        			:
        				null,
				        	propertiesConfiguration.getHDMICECDefaultMode(),
				        	propertiesConfiguration.getOutputsProtection(),
				        	propertiesConfiguration.getFirmwareServerUrl());
    }
}
