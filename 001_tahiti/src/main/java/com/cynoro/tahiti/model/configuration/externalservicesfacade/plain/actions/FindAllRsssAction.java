/*
 * Returns every stored RSS entry, read by the SQL RSS DAO over the JDBC connection wrapped by the
 * given DataConnection.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.rss.dao.SQLRssDAO;
import com.cynoro.tahiti.model.configuration.rss.dao.SQLRssDAOFactory;
import com.cynoro.tahiti.model.configuration.rss.to.RssTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAllRsssAction
		implements
			NonTransactionalPlainAction<Collection<RssTO>> {

	@Override
	public Collection<RssTO> execute(DataConnection connection)
			throws InternalErrorException {

		// A DAO is fetched from its factory on each run, so the action keeps no state between
		// calls.
		SQLRssDAO sqlRssDAO = SQLRssDAOFactory.getDAO();
		return sqlRssDAO.findAll(connection.getConnection());

	}

}
