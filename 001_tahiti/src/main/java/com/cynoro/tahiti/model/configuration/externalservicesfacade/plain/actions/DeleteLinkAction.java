/*
 * Deletes one link by id using the link DAO from its factory, on the JDBC connection wrapped by
 * the DataConnection. It is a transactional action and returns null, since the delete yields
 * nothing.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.link.dao.SQLLinkDAO;
import com.cynoro.tahiti.model.configuration.link.dao.SQLLinkDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteLinkAction implements TransactionalPlainAction<Object> {

	private Long linkId;

	public DeleteLinkAction(Long linkId) {

		this.linkId = linkId;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InternalErrorException, InstanceNotFoundException {

		SQLLinkDAO sqlLinkDAO = SQLLinkDAOFactory.getDAO();
		// Any InstanceNotFoundException or InternalErrorException from the DAO is not caught and
		// reaches the caller.
		sqlLinkDAO.remove(connection.getConnection(), linkId);

		return null;
	}
}
