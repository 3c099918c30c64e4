/*
 * Returns every stored link, read by the SQL link DAO over the JDBC connection held by the given
 * DataConnection.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.link.dao.SQLLinkDAO;
import com.cynoro.tahiti.model.configuration.link.dao.SQLLinkDAOFactory;
import com.cynoro.tahiti.model.configuration.link.to.LinkTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAllLinksAction
		implements
			NonTransactionalPlainAction<Collection<LinkTO>> {

	@Override
	public Collection<LinkTO> execute(DataConnection connection)
			throws InternalErrorException {

		// A fresh DAO comes from its factory on each call, and the action holds no fields, so one
		// instance can be run repeatedly.
		SQLLinkDAO sqlLinkDAO = SQLLinkDAOFactory.getDAO();
		return sqlLinkDAO.findAll(connection.getConnection());

	}

}
