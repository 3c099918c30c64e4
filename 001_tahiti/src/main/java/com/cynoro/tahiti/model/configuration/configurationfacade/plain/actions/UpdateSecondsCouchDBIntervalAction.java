/*
 * Stores the given interval in seconds for CouchDB in the shared PropertiesConfiguration instance,
 * with no DataConnection involved.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.util.exceptions.InternalErrorException;

public class UpdateSecondsCouchDBIntervalAction  {

    private Integer secondsCouchDBInterval;

    
    public UpdateSecondsCouchDBIntervalAction(Integer secondsCouchDBInterval) {
        this.secondsCouchDBInterval = secondsCouchDBInterval;
    }

    public void execute() throws InternalErrorException {

        PropertiesConfiguration propertiesConfiguration =
            PropertiesConfiguration.getInstance();

        // The value is passed on as an Integer, null included, with no range check here.
        propertiesConfiguration.setSecondsCouchDBInterval(secondsCouchDBInterval);
    }

}
