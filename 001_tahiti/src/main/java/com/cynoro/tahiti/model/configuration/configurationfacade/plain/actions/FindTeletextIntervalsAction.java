/*
 * Reads the teletext page reload interval and the limgen teletext cache limit from the
 * PropertiesConfiguration singleton and returns them together in a GenericPropertiesTO, the
 * counterpart of UpdateTeletextIntervalsAction.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.to.GenericPropertiesTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindTeletextIntervalsAction {
	
	
	public FindTeletextIntervalsAction() {
	    super();
	}
	
	public GenericPropertiesTO execute() throws InternalErrorException {
        PropertiesConfiguration propertiesConfiguration=PropertiesConfiguration.getInstance();
        // The seconds value goes first and the milliseconds value second; swapping them would mix
        // the units.
        GenericPropertiesTO teletextIntervalsTO=new GenericPropertiesTO(
        		propertiesConfiguration.getSecondsReloadTeletextPage(),
        		propertiesConfiguration.getMillisecondsCacheLimgenTeletext());
        return teletextIntervalsTO;
    }
}
