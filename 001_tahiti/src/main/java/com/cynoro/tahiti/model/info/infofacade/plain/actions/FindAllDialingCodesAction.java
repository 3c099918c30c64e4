/*
 * Reads every dialing code through the SQL DAO, as a NonTransactionalPlainAction on the connection
 * passed to execute.
 */
package com.cynoro.tahiti.model.info.infofacade.plain.actions;

import com.cynoro.tahiti.model.info.dialingcode.dao.SQLDialingCodeDAO;
import com.cynoro.tahiti.model.info.dialingcode.dao.SQLDialingCodeDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindAllDialingCodesAction implements NonTransactionalPlainAction {
	
	@Override
	public Object execute(DataConnection dataConnection) throws InternalErrorException {
        SQLDialingCodeDAO sqlDialingCodeDAO = SQLDialingCodeDAOFactory
				.getDAO();
		// Returns the DAO's findAll result unchanged; no sorting or filtering is done here.
		return sqlDialingCodeDAO
				.findAll(dataConnection.getConnection());
	}
}
