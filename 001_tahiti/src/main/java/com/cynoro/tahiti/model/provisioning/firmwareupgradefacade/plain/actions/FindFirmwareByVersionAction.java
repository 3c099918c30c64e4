/*
 * Loads a firmware record by version and turns its stored file name into a full download location.
 * execute reads the generic properties through the configuration facade and fetches the FirmwareTO
 * from the firmware DAO. When the stored name does not begin with "http", it prefixes the name
 * with the configured firmware server URL and writes the result back into the object it returns.
 */
package com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.GenericPropertiesTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PropertiesConfigurationTO;
import com.cynoro.tahiti.model.provisioning.firmware.dao.SQLFirmwareDAO;
import com.cynoro.tahiti.model.provisioning.firmware.dao.SQLFirmwareDAOFactory;
import com.cynoro.tahiti.model.provisioning.firmware.to.FirmwareTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindFirmwareByVersionAction implements
		NonTransactionalPlainAction {

	private String version;

	/**
	 * Separator inserted between the server URL and the file name when the name lacks a leading
	 * one.
	 */
	private static final String METHOD_SLASH_STRING = "/";

	public FindFirmwareByVersionAction(String version) {
		this.version = version;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {

        ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();
        SQLFirmwareDAO sqlFirmwareDAO = SQLFirmwareDAOFactory.getDAO();

        // Configuration is fetched before the firmware lookup, even when the name turns out to be
        // absolute. The strict mock order in the test expects this sequence.
        PropertiesConfigurationTO propertiesConfigurationTO = configurationFacadeDelegate.findPropertiesConfiguration();
        GenericPropertiesTO genericPropertiesTO = propertiesConfigurationTO.getGenericPropertiesTO();

        FirmwareTO firmwareTO = sqlFirmwareDAO.findById(
                connection.getConnection(), version);
        // Names starting with "http" (which also covers "https") are returned exactly as stored.
        String fileName = firmwareTO.getFileName();

        // Relative file names are resolved against the firmware server URL
        if (!fileName.startsWith("http")) {

            String serverUrl = genericPropertiesTO.getFirmwareServerURL();

            if (fileName.startsWith(METHOD_SLASH_STRING)) {

                fileName = serverUrl + fileName;

            }

            else {

                fileName = serverUrl + METHOD_SLASH_STRING + fileName;

            }

            // The resolved name is set on the same object the DAO returned, and that object is the
            // result.
            firmwareTO.setFileName(fileName);

        }

        return firmwareTO;

	}

}
