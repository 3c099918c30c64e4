/*
 * Deletes one schedule link by id. It gets the schedule link DAO from its factory and runs the
 * removal on the JDBC connection held by the DataConnection. It is a transactional action and
 * returns null, because the delete has no result.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.schedulelink.dao.SQLScheduleLinkDAO;
import com.cynoro.tahiti.model.configuration.schedulelink.dao.SQLScheduleLinkDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteScheduleLinkAction
		implements TransactionalPlainAction<Object> {

	private Long scheduleLinkId;

	public DeleteScheduleLinkAction(Long scheduleLinkId) {

		this.scheduleLinkId = scheduleLinkId;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InternalErrorException, InstanceNotFoundException {

		SQLScheduleLinkDAO sqlScheduleLinkDAO = SQLScheduleLinkDAOFactory
				.getDAO();
		// InstanceNotFoundException and InternalErrorException from the DAO are not caught and
		// reach the caller.
		sqlScheduleLinkDAO.remove(connection.getConnection(), scheduleLinkId);

		return null;
	}
}
