/*
 * Inserts one generic info entry through the SQL DAO, as a TransactionalPlainAction that runs
 * against the data connection passed to execute.
 */
package com.cynoro.tahiti.model.info.infofacade.plain.actions;

import com.cynoro.tahiti.model.info.genericinfo.dao.SQLGenericInfoDAO;
import com.cynoro.tahiti.model.info.genericinfo.dao.SQLGenericInfoDAOFactory;
import com.cynoro.tahiti.model.info.genericinfo.to.GenericInfoTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class CreateGenericInfoAction implements TransactionalPlainAction {
	
	/**
	 * Stores the caller's reference as given, so changes the caller makes before execute runs are
	 * what gets inserted.
	 */
	private GenericInfoTO genericInfoTO;

	public CreateGenericInfoAction(GenericInfoTO genericInfoTO) {
		this.genericInfoTO = genericInfoTO;
	}
	
	@Override
	public Object execute(DataConnection dataConnection) throws InternalErrorException {
        SQLGenericInfoDAO sqlGenericInfoDAO = SQLGenericInfoDAOFactory
				.getDAO();
		// Returns the DAO's create result unchanged, typed as Object.
		return sqlGenericInfoDAO.create(dataConnection.getConnection(),
				genericInfoTO);
	}
}
