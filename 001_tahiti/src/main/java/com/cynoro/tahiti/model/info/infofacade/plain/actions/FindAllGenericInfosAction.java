/*
 * Reads every generic info entry through the SQL DAO, as a NonTransactionalPlainAction on the
 * connection passed to execute.
 */
package com.cynoro.tahiti.model.info.infofacade.plain.actions;

import com.cynoro.tahiti.model.info.genericinfo.dao.SQLGenericInfoDAO;
import com.cynoro.tahiti.model.info.genericinfo.dao.SQLGenericInfoDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindAllGenericInfosAction implements NonTransactionalPlainAction {
	
	@Override
	public Object execute(DataConnection dataConnection) throws InternalErrorException {
        SQLGenericInfoDAO sqlGenericInfoDAO = SQLGenericInfoDAOFactory
				.getDAO();
		// Returns the DAO's findAll result unchanged; no sorting or filtering is done here.
		return sqlGenericInfoDAO
				.findAll(dataConnection.getConnection());
	}
}
