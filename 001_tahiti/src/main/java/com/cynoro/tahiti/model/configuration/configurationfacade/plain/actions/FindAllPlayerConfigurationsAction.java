/*
 * Returns every stored player configuration by handing the caller's underlying JDBC connection to
 * the DAO from SQLPlayerConfigurationDAOFactory, with no filtering or transformation.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.player.dao.SQLPlayerConfigurationDAO;
import com.cynoro.tahiti.model.configuration.player.dao.SQLPlayerConfigurationDAOFactory;
import com.cynoro.tahiti.model.configuration.player.to.PlayerConfigurationTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAllPlayerConfigurationsAction implements
		NonTransactionalPlainAction<Collection<PlayerConfigurationTO>> {
	

	@Override
	public Collection<PlayerConfigurationTO> execute(
			DataConnection connection) throws InternalErrorException {
		SQLPlayerConfigurationDAO playerConfigurationDAO=SQLPlayerConfigurationDAOFactory.getDAO();
		// The action neither opens nor closes the connection. It only uses the one its caller
		// supplies.
		return playerConfigurationDAO.findAll(connection.getConnection());
	}

}
