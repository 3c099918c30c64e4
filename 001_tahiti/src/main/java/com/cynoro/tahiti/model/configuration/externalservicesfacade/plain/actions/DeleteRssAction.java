/*
 * Deletes one RSS entry by id with the RSS DAO from its factory, on the JDBC connection taken from
 * the DataConnection. It is a transactional action and returns null.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.rss.dao.SQLRssDAO;
import com.cynoro.tahiti.model.configuration.rss.dao.SQLRssDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteRssAction implements TransactionalPlainAction<Object> {

	private Long rssId;

	public DeleteRssAction(Long rssId) {

		this.rssId = rssId;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {

		SQLRssDAO sqlRssDAO = SQLRssDAOFactory.getDAO();
		// Nothing is caught here, so InstanceNotFoundException and InternalErrorException from the
		// DAO propagate unchanged.
		sqlRssDAO.remove(connection.getConnection(), rssId);

		return null;
	}
}
