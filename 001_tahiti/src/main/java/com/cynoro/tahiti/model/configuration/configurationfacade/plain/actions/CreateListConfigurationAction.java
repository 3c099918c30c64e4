/*
 * Transactional action that inserts one list configuration through its DAO on the given
 * connection.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.listconfiguration.dao.SQLListConfigurationDAO;
import com.cynoro.tahiti.model.configuration.listconfiguration.dao.SQLListConfigurationDAOFactory;
import com.cynoro.tahiti.model.configuration.listconfiguration.to.ListConfigurationTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class CreateListConfigurationAction implements TransactionalPlainAction<ListConfigurationTO>{

	private ListConfigurationTO listConfigurationTO;

	public CreateListConfigurationAction(ListConfigurationTO listConfigurationTO) {
		this.listConfigurationTO = listConfigurationTO;
	}

	public ListConfigurationTO execute(DataConnection connection)
			throws InternalErrorException {
		// The DAO is fetched from the factory at execute time, not when the action is built.
		SQLListConfigurationDAO sqlListConfigurationDAO = SQLListConfigurationDAOFactory.getDAO();
		sqlListConfigurationDAO.create(connection.getConnection(),listConfigurationTO);
		// execute yields null whatever create did; a failure shows up only as the thrown
		// InternalErrorException.
		return null;	
	}

}
