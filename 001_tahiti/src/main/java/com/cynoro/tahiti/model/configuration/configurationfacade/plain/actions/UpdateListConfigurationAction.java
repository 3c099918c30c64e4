/*
 * Updates one list configuration row by handing the stored transfer object to the SQL DAO on a
 * caller-supplied connection. It returns null because the action has no result, and an
 * InstanceNotFoundException from the DAO reaches the caller unchanged.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.listconfiguration.dao.SQLListConfigurationDAO;
import com.cynoro.tahiti.model.configuration.listconfiguration.dao.SQLListConfigurationDAOFactory;
import com.cynoro.tahiti.model.configuration.listconfiguration.to.ListConfigurationTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateListConfigurationAction implements
		TransactionalPlainAction<Object> {

	private ListConfigurationTO listConfigurationTO;

	public UpdateListConfigurationAction(ListConfigurationTO listConfigurationTO) {
		this.listConfigurationTO = listConfigurationTO;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {

		SQLListConfigurationDAO sqlListConfigurationDAO = SQLListConfigurationDAOFactory.getDAO();

		// Runs on the connection unwrapped from the DataConnection passed to execute, so the
		// update shares whatever transaction that connection belongs to.
		sqlListConfigurationDAO.update(connection.getConnection(), listConfigurationTO);

		return null;
	}

}
