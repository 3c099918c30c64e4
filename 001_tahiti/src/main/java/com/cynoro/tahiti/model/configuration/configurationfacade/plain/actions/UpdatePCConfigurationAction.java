/*
 * Sets the default PC customization id in the shared PropertiesConfiguration singleton. Before
 * storing a given id, it checks through the customization DAO that the id names a customization
 * for the PC device class. A null id skips the lookup, and the connection is used only for that
 * read.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.business.customization.dao.SQLCustomizationDAO;
import com.cynoro.tahiti.model.business.customization.dao.SQLCustomizationDAOFactory;
import com.cynoro.tahiti.model.business.customization.to.CustomizationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PCPropertiesTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class UpdatePCConfigurationAction implements NonTransactionalPlainAction<Object> {
	
	private PCPropertiesTO pcPropertiesTO;
	
	public UpdatePCConfigurationAction(PCPropertiesTO pcPropertiesTO) {
		this.pcPropertiesTO = pcPropertiesTO;
	}
	
	@Override
	public Object execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {

		PropertiesConfiguration propertiesConfiguration = PropertiesConfiguration.getInstance();
		
		SQLCustomizationDAO sqlCustomizationDAO = SQLCustomizationDAOFactory.getDAO();
		// When an id is present, the customization must exist, or findById's
		// InstanceNotFoundException propagates, and its device class must be PC; any other class
		// is reported as InstanceNotFoundException keyed by the id and PCPropertiesTO, and the
		// setting stays unchanged.
		if (pcPropertiesTO != null && pcPropertiesTO.getDefaultCustomizationId() != null) {
			CustomizationTO customizationTO = sqlCustomizationDAO.findById(connection.getConnection(), 
					pcPropertiesTO.getDefaultCustomizationId());
			if (customizationTO.getDeviceClass() != DeviceClass.PC) {
				throw new InstanceNotFoundException(pcPropertiesTO.getDefaultCustomizationId().toString(), 
						PCPropertiesTO.class.getName());
			}
			propertiesConfiguration.setDefaultPcCustomizationId(pcPropertiesTO.getDefaultCustomizationId());
		} else {
			// Reached when the id is null, which is stored with no lookup.
			propertiesConfiguration.setDefaultPcCustomizationId(pcPropertiesTO.getDefaultCustomizationId());
		}

		return null;
	}
	
}
