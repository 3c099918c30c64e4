/*
 * Removes one video server status record, identified by the id given to the constructor, by
 * calling the status DAO's remove over the raw connection from the supplied DataConnection. The
 * class implements TransactionalPlainAction and returns no data.
 */
package com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.videoserver.dao.SQLVideoServerStatusDAO;
import com.cynoro.tahiti.model.configuration.videoserver.dao.SQLVideoServerStatusDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteVideoServerStatusAction implements TransactionalPlainAction<Object> {

	/**
	 * Handed to remove as is; this class applies no validation of its own.
	 */
	private Long videoServerStatusId;
	
	public DeleteVideoServerStatusAction(Long videoServerStatusId) {
		this.videoServerStatusId = videoServerStatusId;
	}
	
	@Override
	public Object execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
		SQLVideoServerStatusDAO sqlVideoServerStatusDAO = SQLVideoServerStatusDAOFactory.getDAO();
		sqlVideoServerStatusDAO.remove(connection.getConnection(), videoServerStatusId);
		// Null is always returned because the generic result type Object carries nothing for a
		// delete.
		return null;
	}

}
