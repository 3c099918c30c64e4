/*
 * Assembles the application FTP settings from the PropertiesConfiguration singleton into one
 * transfer object: the URL, user, password, public URL and internal URL. Unlike the other actions,
 * it takes no DataConnection and does not touch the database.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.to.AppFTPConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindAppFTPConfigurationAction {

	public AppFTPConfigurationTO execute() throws InternalErrorException {

		PropertiesConfiguration propertiesConfiguration = PropertiesConfiguration
				.getInstance();

		String url = propertiesConfiguration.getAppFTPUrl();
		String user = propertiesConfiguration.getAppFTPUser();
		String password = propertiesConfiguration.getAppFTPPassword();
		String publicUrl = propertiesConfiguration.getAppFTPPublicUrl();
		String internalUrl = propertiesConfiguration.getAppFTPInternalUrl();

		// The argument order must match the constructor's parameter order. All five values are
		// Strings, so swapping two would still compile but mix up the settings.
		AppFTPConfigurationTO appFTPConfigurationTO = new AppFTPConfigurationTO(
				url, user, password, publicUrl, internalUrl);

		return appFTPConfigurationTO;
	}

}
