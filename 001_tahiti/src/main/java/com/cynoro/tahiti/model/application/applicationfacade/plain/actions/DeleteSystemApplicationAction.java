/*
 * Transactional action that removes one system application by its numeric id through the SQL
 * system application DAO, then returns null.
 */
package com.cynoro.tahiti.model.application.applicationfacade.plain.actions;

import com.cynoro.tahiti.model.application.systemapplication.dao.SQLSystemApplicationDAO;
import com.cynoro.tahiti.model.application.systemapplication.dao.SQLSystemApplicationDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteSystemApplicationAction implements TransactionalPlainAction{

	private Long id;

	public DeleteSystemApplicationAction(Long id) {
		this.id = id;
	}

	@Override
	public Object execute(DataConnection connection) throws InstanceNotFoundException,
			InternalErrorException {
		SQLSystemApplicationDAO systemApplicationDAO = SQLSystemApplicationDAOFactory.getDAO();
		// Any InstanceNotFoundException from remove reaches the caller. No caches or notifiers are
		// touched here, unlike when an application is deleted.
		systemApplicationDAO.remove(connection.getConnection(), id);
		return null;
	}
}
