/*
 * Gathers four values from the PropertiesConfiguration singleton into one GenericPropertiesTO: the
 * default purchase PIN, the default parental control PIN and level, and the parental control PIN
 * session length in seconds. Unlike the connection-based actions, it takes no DataConnection.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.to.GenericPropertiesTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindPINsParentalControlConfigurationAction {

    public GenericPropertiesTO execute() throws InternalErrorException {

        PropertiesConfiguration propertiesConfiguration = PropertiesConfiguration.getInstance();

        // The four values are passed positionally, so their order must match the
        // GenericPropertiesTO constructor.
        return new GenericPropertiesTO(
                propertiesConfiguration.getDefaultPurchasePIN(),
                propertiesConfiguration.getDefaultParentalControlPIN(),
                propertiesConfiguration.getDefaultParentalControlLevel(),
                propertiesConfiguration.getSecondsParentalControlPINSession());
    }
}
