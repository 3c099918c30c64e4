/*
 * Reads all list configurations through the list configuration DAO, in a non-transactional action
 * that returns the DAO's collection unchanged.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.listconfiguration.dao.SQLListConfigurationDAO;
import com.cynoro.tahiti.model.configuration.listconfiguration.dao.SQLListConfigurationDAOFactory;
import com.cynoro.tahiti.model.configuration.listconfiguration.to.ListConfigurationTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAllListConfigurationsAction implements
		NonTransactionalPlainAction<Collection<ListConfigurationTO>> {

	@Override
	public Collection<ListConfigurationTO> execute(DataConnection connection)
			throws InternalErrorException {

		SQLListConfigurationDAO sqlListConfigurationDAO = 
			SQLListConfigurationDAOFactory.getDAO();

		// The result comes straight from the DAO with no filtering or copying, so what an empty
		// table yields depends on the DAO.
		return sqlListConfigurationDAO.findAll(connection.getConnection());
	}

}
