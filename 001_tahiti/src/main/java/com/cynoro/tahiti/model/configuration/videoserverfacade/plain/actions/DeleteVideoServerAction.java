/*
 * Deletes the video server with the id given at construction by calling remove on the SQL video
 * server DAO over the raw connection from the supplied DataConnection. The action produces no
 * value, so execute always returns null.
 */
package com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.videoserver.dao.SQLVideoServerDAO;
import com.cynoro.tahiti.model.configuration.videoserver.dao.SQLVideoServerDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteVideoServerAction implements TransactionalPlainAction<Object> {

	/**
	 * The boxed Long is passed to remove as is, with no null check here.
	 */
	private Long videoServerId;
	
	public DeleteVideoServerAction(Long videoServerId) {
		this.videoServerId = videoServerId;
	}
	
	@Override
	public Object execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
		SQLVideoServerDAO sqlVideoServerDAO = SQLVideoServerDAOFactory.getDAO();
		sqlVideoServerDAO.remove(connection.getConnection(), videoServerId);
		// The result type is Object only to satisfy the generic action interface; callers get
		// null.
		return null;
	}

}
