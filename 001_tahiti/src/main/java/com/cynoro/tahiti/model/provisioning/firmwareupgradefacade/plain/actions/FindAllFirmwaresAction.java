/*
 * Reads every firmware record without a transaction and turns each relative file name into a full
 * URL by prefixing the firmware server base URL from the configuration facade. File names that
 * already start with http are left as they are. The records are changed in place and returned as
 * the same collection the DAO produced.
 */
package com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.GenericPropertiesTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PropertiesConfigurationTO;
import com.cynoro.tahiti.model.provisioning.firmware.dao.SQLFirmwareDAO;
import com.cynoro.tahiti.model.provisioning.firmware.dao.SQLFirmwareDAOFactory;
import com.cynoro.tahiti.model.provisioning.firmware.to.FirmwareTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAllFirmwaresAction implements NonTransactionalPlainAction {

	@Override
	public Object execute(DataConnection connection) throws InternalErrorException {

		ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();
		SQLFirmwareDAO sqlFirmwareDAO = SQLFirmwareDAOFactory.getDAO();

		// Get the firmware server base URL
		PropertiesConfigurationTO propertiesConfigurationTO = configurationFacadeDelegate
				.findPropertiesConfiguration();
		GenericPropertiesTO genericPropertiesTO = propertiesConfigurationTO
				.getGenericPropertiesTO();
		final String baseUrl = genericPropertiesTO.getFirmwareServerURL();

		Collection<FirmwareTO> firmwareTOs = sqlFirmwareDAO
				.findAll(connection.getConnection());

		// Update File Name
		for (FirmwareTO f : firmwareTOs) {
			String fileName = f.getFileName();
			// Example: with base B, the name /a.bin becomes B/a.bin and the name a.bin also
			// becomes B/a.bin, so a slash is added only when the name lacks one.
			if (!fileName.startsWith("http")) {
				if (fileName.startsWith("/")) {
					fileName = new StringBuilder(String.valueOf(baseUrl)).append(fileName)
							.toString();
				} else {
					fileName = new StringBuilder(String.valueOf(baseUrl)).append("/").append(
							fileName).toString();
				}
				f.setFileName(fileName);
			}
		}

		return firmwareTOs;
	}
}
