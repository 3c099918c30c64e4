/*
 * Removes the generic info entry with the given id through the SQL DAO, on the connection passed
 * to execute. Unlike the other deletes, it is marked NonTransactionalPlainAction.
 */
package com.cynoro.tahiti.model.info.infofacade.plain.actions;

import com.cynoro.tahiti.model.info.genericinfo.dao.SQLGenericInfoDAO;
import com.cynoro.tahiti.model.info.genericinfo.dao.SQLGenericInfoDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class DeleteGenericInfoAction implements NonTransactionalPlainAction {
	
	/**
	 * The id to remove; it is passed to the DAO unchecked.
	 */
	private Long genericInfoId;

	public DeleteGenericInfoAction(Long genericInfoId) {
		this.genericInfoId = genericInfoId;
	}
	
	@Override
	public Object execute(DataConnection dataConnection) throws InstanceNotFoundException, InternalErrorException {
        SQLGenericInfoDAO sqlGenericInfoDAO = SQLGenericInfoDAOFactory
				.getDAO();
        sqlGenericInfoDAO.remove(dataConnection.getConnection(),
				genericInfoId);
        // A delete has no result to return; an InstanceNotFoundException from the DAO's remove
        // propagates to the caller.
        return null;
	}
}
