/*
 * Deletes one video server group, identified by the id stored at construction, through the group
 * DAO's remove over the raw connection from the supplied DataConnection. The class implements
 * TransactionalPlainAction and yields no data.
 */
package com.cynoro.tahiti.model.configuration.videoserverfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.videoservergroup.dao.SQLVideoServerGroupDAO;
import com.cynoro.tahiti.model.configuration.videoservergroup.dao.SQLVideoServerGroupDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteVideoServerGroupAction implements TransactionalPlainAction<Object> {

	/**
	 * Passed to remove without any check, so a null here reaches the DAO unchanged.
	 */
	private Long videoServerGroupId;
	
	public DeleteVideoServerGroupAction(Long videoServerGroupId) {
		this.videoServerGroupId = videoServerGroupId;
	}
	
	@Override
	public Object execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
		SQLVideoServerGroupDAO sqlVideoServerGroupDAO = SQLVideoServerGroupDAOFactory.getDAO();
		// Nothing here catches exceptions, so any InstanceNotFoundException or
		// InternalErrorException from remove passes straight to the caller.
		sqlVideoServerGroupDAO.remove(connection.getConnection(), videoServerGroupId);
		return null;
	}

}
