/*
 * Writes a changed dialing code back through the SQL DAO, as a TransactionalPlainAction on the
 * connection passed to execute.
 */
package com.cynoro.tahiti.model.info.infofacade.plain.actions;

import com.cynoro.tahiti.model.info.dialingcode.dao.SQLDialingCodeDAO;
import com.cynoro.tahiti.model.info.dialingcode.dao.SQLDialingCodeDAOFactory;
import com.cynoro.tahiti.model.info.dialingcode.to.DialingCodeTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateDialingCodeAction implements TransactionalPlainAction {
	
	/**
	 * Stores the caller's reference as given, so its state at the time execute runs is what gets
	 * saved.
	 */
	private DialingCodeTO dialingCodeTO;

	public UpdateDialingCodeAction(DialingCodeTO dialingCodeTO) {
		this.dialingCodeTO = dialingCodeTO;
	}
	
	@Override
	public Object execute(DataConnection dataConnection) throws InstanceNotFoundException, InternalErrorException {
        SQLDialingCodeDAO sqlDialingCodeDAO = SQLDialingCodeDAOFactory
				.getDAO();
        sqlDialingCodeDAO.update(dataConnection.getConnection(),
				dialingCodeTO);
        // Null is returned because an update has nothing to report; an InstanceNotFoundException
        // from the DAO propagates to the caller.
        return null;
	}
}
