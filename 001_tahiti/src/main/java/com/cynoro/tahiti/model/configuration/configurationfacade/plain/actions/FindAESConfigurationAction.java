/*
 * Builds an AES configuration transfer object from the shared key time held by the properties
 * configuration singleton, without using any database connection.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.to.AESConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindAESConfigurationAction {

    public AESConfigurationTO execute() throws InternalErrorException {

        PropertiesConfiguration propertiesConfiguration = PropertiesConfiguration
                .getInstance();

        return new AESConfigurationTO(propertiesConfiguration
                .getAESSharedKeyTime());
    }

}
