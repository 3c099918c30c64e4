/*
 * Transactional action that inserts one network area through its DAO on the given connection and
 * returns the DAO's result.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.networkarea.dao.SQLNetworkAreaDAO;
import com.cynoro.tahiti.model.configuration.networkarea.dao.SQLNetworkAreaDAOFactory;
import com.cynoro.tahiti.model.configuration.networkarea.to.NetworkAreaTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class CreateNetworkAreaAction implements TransactionalPlainAction<NetworkAreaTO> {

	private NetworkAreaTO networkAreaTO;

	public CreateNetworkAreaAction(NetworkAreaTO networkAreaTO) {		
		this.networkAreaTO = networkAreaTO;
	}
	
	/**
	 * The area is passed to the DAO exactly as given to the constructor; this method makes no
	 * checks of its own.
	 */
	public NetworkAreaTO execute(DataConnection connection) throws InternalErrorException {
		SQLNetworkAreaDAO sqlNetworkAreaDAO = SQLNetworkAreaDAOFactory.getDAO();
		return sqlNetworkAreaDAO.create(connection.getConnection(),networkAreaTO);
	}
}
