/*
 * Writes the teletext page reload interval in seconds and the limgen teletext cache limit in
 * milliseconds into the PropertiesConfiguration singleton. It is the counterpart of
 * FindTeletextIntervalsAction and restarts nothing.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.to.GenericPropertiesTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.util.exceptions.InternalErrorException;

public class UpdateTeletextIntervalsAction {
	
	/**
	 * Supplied at construction and read by execute, so it must not be null.
	 */
	private GenericPropertiesTO teletextIntervals;
	
	public UpdateTeletextIntervalsAction(GenericPropertiesTO teletextIntervals) {
	    super();
	    this.teletextIntervals = teletextIntervals;
	}
	
	public void execute() throws InternalErrorException {
        
		PropertiesConfiguration propertiesConfiguration=PropertiesConfiguration.getInstance();
		// Only these two values are copied from the transfer object; they are stored as given,
		// without range checks.
		propertiesConfiguration.setSecondsReloadTeletextPage(teletextIntervals.getSecondsReloadTeletextPage());
		propertiesConfiguration.setMillisecondsCacheLimgenTeletext(teletextIntervals.getMillisecondsCacheLimgenTeletext());
    }
}
