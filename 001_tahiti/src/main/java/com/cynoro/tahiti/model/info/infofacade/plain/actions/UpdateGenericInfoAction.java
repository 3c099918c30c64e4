/*
 * Writes a changed generic info entry back through the SQL DAO, as a TransactionalPlainAction on
 * the connection passed to execute.
 */
package com.cynoro.tahiti.model.info.infofacade.plain.actions;

import com.cynoro.tahiti.model.info.genericinfo.dao.SQLGenericInfoDAO;
import com.cynoro.tahiti.model.info.genericinfo.dao.SQLGenericInfoDAOFactory;
import com.cynoro.tahiti.model.info.genericinfo.to.GenericInfoTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateGenericInfoAction implements TransactionalPlainAction {
	
	/**
	 * Stores the caller's reference as given, so its state at the time execute runs is what gets
	 * saved.
	 */
	private GenericInfoTO genericInfoTO;

	public UpdateGenericInfoAction(GenericInfoTO genericInfoTO) {
		this.genericInfoTO = genericInfoTO;
	}
	
	@Override
	public Object execute(DataConnection dataConnection) throws InstanceNotFoundException, InternalErrorException {
        SQLGenericInfoDAO sqlGenericInfoDAO = SQLGenericInfoDAOFactory
				.getDAO();
        sqlGenericInfoDAO.update(dataConnection.getConnection(),
				genericInfoTO);
        // Null is returned because an update has nothing to report; an InstanceNotFoundException
        // from the DAO propagates to the caller.
        return null;
	}
}
