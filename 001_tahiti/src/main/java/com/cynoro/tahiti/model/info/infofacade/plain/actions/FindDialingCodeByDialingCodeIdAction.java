/*
 * Looks up one dialing code by id through the SQL DAO, as a NonTransactionalPlainAction on the
 * connection passed to execute.
 */
package com.cynoro.tahiti.model.info.infofacade.plain.actions;

import com.cynoro.tahiti.model.info.dialingcode.dao.SQLDialingCodeDAO;
import com.cynoro.tahiti.model.info.dialingcode.dao.SQLDialingCodeDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindDialingCodeByDialingCodeIdAction implements NonTransactionalPlainAction {
	
	/**
	 * The id to look up; it is passed to the DAO unchecked.
	 */
	private Long dialingCodeId;

	public FindDialingCodeByDialingCodeIdAction(Long dialingCodeId) {
		this.dialingCodeId = dialingCodeId;
	}
	
	@Override
	public Object execute(DataConnection dataConnection) throws InstanceNotFoundException, InternalErrorException {
        SQLDialingCodeDAO sqlDialingCodeDAO = SQLDialingCodeDAOFactory
				.getDAO();
		// Returns the DAO's findById result; an InstanceNotFoundException for an unknown id
		// propagates to the caller.
		return sqlDialingCodeDAO.findById(dataConnection.getConnection(),
				dialingCodeId);
	}
}
