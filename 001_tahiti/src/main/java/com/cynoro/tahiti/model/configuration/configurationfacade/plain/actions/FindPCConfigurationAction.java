/*
 * Builds a PC properties transfer object from the shared PropertiesConfiguration instance. The
 * object holds only the default PC customization id, and no database connection is involved.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.to.PCPropertiesTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindPCConfigurationAction {
    public PCPropertiesTO execute() throws InternalErrorException {

        PropertiesConfiguration propertiesConfiguration = PropertiesConfiguration.getInstance();

        return new PCPropertiesTO (
                propertiesConfiguration.getDefaultPcCustomizationId());
    }
}
