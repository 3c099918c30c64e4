/*
 * Saves a batch of mapping screen configurations through one DAO and one data connection. An entry
 * whose vodkatv channel id already has a record is updated, and any other entry is created. Each
 * entry is handled on its own, so a not-found or duplicate error on one does not stop the rest.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.mappingscreenconfiguration.dao.SQLMappingScreenConfigurationDAO;
import com.cynoro.tahiti.model.provisioning.mappingscreenconfiguration.dao.SQLMappingScreenConfigurationDAOFactory;
import com.cynoro.tahiti.model.provisioning.mappingscreenconfiguration.to.MappingScreenConfigurationTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Collection;

public class UpdateMappingScreenConfigurationsAction implements TransactionalPlainAction {

	private Collection<MappingScreenConfigurationTO> mappingScreenConfigurationTOs;

	public UpdateMappingScreenConfigurationsAction(Collection<MappingScreenConfigurationTO> mappingScreenConfigurationTOs) {
		this.mappingScreenConfigurationTOs = mappingScreenConfigurationTOs;
	}

	public Object execute(DataConnection dataConnection)
	throws InternalErrorException {

		SQLMappingScreenConfigurationDAO sqlMappingScreenConfigurationDAO = SQLMappingScreenConfigurationDAOFactory.getDAO();
		for (MappingScreenConfigurationTO mappingScreenConfigurationTO : mappingScreenConfigurationTOs) {

			// The vodkatv channel id is the only value checked to choose between update and
			// create.
			if (sqlMappingScreenConfigurationDAO.exists(dataConnection.getConnection(),
					mappingScreenConfigurationTO.getVodkatvChannelId())) {

				try {
					// If the row disappears after the exists check, update throws
					// InstanceNotFoundException, and the catch ignores it.
					sqlMappingScreenConfigurationDAO.update(dataConnection.getConnection(), mappingScreenConfigurationTO);
				}
				catch (InstanceNotFoundException e) {
				}
			}
			else {

				try {
					// A duplicate on create, such as a row inserted after the check, is ignored
					// too, so this entry leaves the stored row unchanged.
					sqlMappingScreenConfigurationDAO.create(dataConnection.getConnection(), mappingScreenConfigurationTO);
				} catch (DuplicateInstanceException e) {
				}
			}
		}

		return null;
	}

}
