/*
 * Returns the VHED controller server URL held by the PropertiesConfiguration singleton, without
 * touching the database.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindVHEDControllerServerAction {

    public String execute() throws InternalErrorException {
        PropertiesConfiguration propertiesConfiguration = PropertiesConfiguration.getInstance();
        return propertiesConfiguration.getVHEDControllerServerURL();
    }
}
