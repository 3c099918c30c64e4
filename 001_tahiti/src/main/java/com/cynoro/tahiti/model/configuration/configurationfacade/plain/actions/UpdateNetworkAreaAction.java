/*
 * Updates one network area through the SQL DAO on the connection taken from the DataConnection
 * passed to execute, returning null. An InstanceNotFoundException raised by the DAO reaches
 * whoever runs the action unchanged.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.networkarea.dao.SQLNetworkAreaDAO;
import com.cynoro.tahiti.model.configuration.networkarea.dao.SQLNetworkAreaDAOFactory;
import com.cynoro.tahiti.model.configuration.networkarea.to.NetworkAreaTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateNetworkAreaAction implements TransactionalPlainAction<Object> {

	private NetworkAreaTO networkAreaTO;

	public UpdateNetworkAreaAction(NetworkAreaTO networkAreaTO) {
		this.networkAreaTO = networkAreaTO;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InternalErrorException, InstanceNotFoundException {
		
		SQLNetworkAreaDAO sqlNetworkAreaDAO = SQLNetworkAreaDAOFactory.getDAO();

		// The whole stored transfer object goes to the DAO as it is; this action makes no checks
		// of its own.
		sqlNetworkAreaDAO.update(connection.getConnection(), networkAreaTO);

		return null;
	}

}
