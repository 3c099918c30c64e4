/*
 * Inserts one dialing code through the SQL DAO, as a TransactionalPlainAction that runs against
 * the data connection passed to execute.
 */
package com.cynoro.tahiti.model.info.infofacade.plain.actions;

import com.cynoro.tahiti.model.info.dialingcode.dao.SQLDialingCodeDAO;
import com.cynoro.tahiti.model.info.dialingcode.dao.SQLDialingCodeDAOFactory;
import com.cynoro.tahiti.model.info.dialingcode.to.DialingCodeTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class CreateDialingCodeAction implements TransactionalPlainAction {
	
	/**
	 * Stores the caller's reference as given, so changes the caller makes before execute runs are
	 * what gets inserted.
	 */
	private DialingCodeTO dialingCodeTO;

	public CreateDialingCodeAction(DialingCodeTO dialingCodeTO) {
		this.dialingCodeTO = dialingCodeTO;
	}
	
	@Override
	public Object execute(DataConnection dataConnection) throws InternalErrorException {
        SQLDialingCodeDAO sqlDialingCodeDAO = SQLDialingCodeDAOFactory
				.getDAO();
		// Returns the DAO's create result unchanged, typed as Object.
		return sqlDialingCodeDAO.create(dataConnection.getConnection(),
				dialingCodeTO);
	}
}
