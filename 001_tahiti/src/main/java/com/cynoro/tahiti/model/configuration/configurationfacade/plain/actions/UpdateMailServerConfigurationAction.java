/*
 * Writes the mail server settings from a transfer object into the shared PropertiesConfiguration
 * singleton with no database access, returning null because the action has no result.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.to.MailServerConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.SimplePlainAction;

public class UpdateMailServerConfigurationAction implements
		SimplePlainAction<Object> {

	private MailServerConfigurationTO mailServerConfigurationTO;

	public UpdateMailServerConfigurationAction(
			MailServerConfigurationTO mailServerConfigurationTO) {
		this.mailServerConfigurationTO = mailServerConfigurationTO;
	}

	@Override
	public Object execute() throws InternalErrorException {

		PropertiesConfiguration propertiesConfiguration = PropertiesConfiguration.getInstance();

		// The protocol is stored by its enum constant name, so getProtocol must not return null,
		// and reading the value back needs a matching constant name.
		propertiesConfiguration.setMailServerProtocol(mailServerConfigurationTO.getProtocol().name());
		propertiesConfiguration.setMailServerHost(mailServerConfigurationTO.getHost());
		propertiesConfiguration.setMailServerPort(mailServerConfigurationTO.getPort());
		propertiesConfiguration.setMailServerFromAddress(mailServerConfigurationTO.getFromAddress());
		propertiesConfiguration.setMailServerLogin(mailServerConfigurationTO.getLogin());
		// Setters run in order with no rollback, so a failure part-way leaves the earlier mail
		// fields already updated.
		propertiesConfiguration.setMailServerPassword(mailServerConfigurationTO.getPassword());
		
		return null;
	}

}
