/*
 * Removes the dialing code with the given id through the SQL DAO, as a TransactionalPlainAction on
 * the connection passed to execute.
 */
package com.cynoro.tahiti.model.info.infofacade.plain.actions;

import com.cynoro.tahiti.model.info.dialingcode.dao.SQLDialingCodeDAO;
import com.cynoro.tahiti.model.info.dialingcode.dao.SQLDialingCodeDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteDialingCodeAction implements TransactionalPlainAction {
	
	/**
	 * The id to remove; it is passed to the DAO unchecked.
	 */
	private Long dialingCodeId;

	public DeleteDialingCodeAction(Long dialingCodeId) {
		this.dialingCodeId = dialingCodeId;
	}
	
	@Override
	public Object execute(DataConnection dataConnection) throws InstanceNotFoundException, InternalErrorException {
        SQLDialingCodeDAO sqlDialingCodeDAO = SQLDialingCodeDAOFactory
				.getDAO();
        sqlDialingCodeDAO.remove(dataConnection.getConnection(),
				dialingCodeId);
        // A delete has no result to return; an InstanceNotFoundException from the DAO's remove
        // propagates to the caller.
        return null;
	}
}
