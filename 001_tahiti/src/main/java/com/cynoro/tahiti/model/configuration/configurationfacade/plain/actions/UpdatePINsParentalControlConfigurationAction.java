/*
 * Writes only the four PIN and parental-control fields of a generic-properties transfer object
 * into the shared PropertiesConfiguration singleton and ignores its other fields.
 * UpdateGenericPropertiesAction sets the same four fields, but this action does not refresh the
 * accounting cache or restart the wrong-alarm notification.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.to.GenericPropertiesTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.util.exceptions.InternalErrorException;

public class UpdatePINsParentalControlConfigurationAction {

	private GenericPropertiesTO pinsParentalControlConfiguration;

	public UpdatePINsParentalControlConfigurationAction(GenericPropertiesTO pinsParentalControlConfiguration) {
		this.pinsParentalControlConfiguration = pinsParentalControlConfiguration;
	}

	public void execute() throws InternalErrorException {
		
		PropertiesConfiguration propertiesConfiguration = PropertiesConfiguration.getInstance();

		propertiesConfiguration.setDefaultPurchasePIN(pinsParentalControlConfiguration.getDefaultPurchasePIN());
		propertiesConfiguration.setDefaultParentalControlPIN(pinsParentalControlConfiguration.getDefaultParentalControlPIN());
		propertiesConfiguration.setDefaultParentalControlLevel(pinsParentalControlConfiguration.getDefaultParentalControlLevel());
		// Setters run in order with no rollback, so a failure leaves the earlier PIN values
		// already changed.
		propertiesConfiguration.setSecondsParentalControlPINSession(pinsParentalControlConfiguration.getSecondsParentalControlPINSession());
	}

}
