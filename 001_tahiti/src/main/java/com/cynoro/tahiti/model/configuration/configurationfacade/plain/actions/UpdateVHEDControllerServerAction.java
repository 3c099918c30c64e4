/*
 * Stores the given VHED controller server URL in the shared PropertiesConfiguration instance. No
 * format check is made here, so the string is handed over as given, null included.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.util.exceptions.InternalErrorException;

public class UpdateVHEDControllerServerAction {

    private String vhedControllerServerURL;

    public UpdateVHEDControllerServerAction(String vhedControllerServerURL) {
        this.vhedControllerServerURL = vhedControllerServerURL;
    }

    public void execute() throws InternalErrorException {

        PropertiesConfiguration propertiesConfiguration =
            PropertiesConfiguration.getInstance();

        propertiesConfiguration.setVHEDControllerServerURL(vhedControllerServerURL);

    }

}
