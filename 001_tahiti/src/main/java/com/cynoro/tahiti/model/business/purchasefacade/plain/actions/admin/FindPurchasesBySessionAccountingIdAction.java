/*
 * Returns the purchases recorded for one session accounting id by handing the id and the caller's
 * JDBC connection to the SQL purchase DAO.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAO;
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

/**
 * Class that implements the action to get the purchases 
 * of the given session accounting. 	
 * <P>
 */
public class FindPurchasesBySessionAccountingIdAction implements
		NonTransactionalPlainAction {
	
	private String sessionAccountingId;

	public FindPurchasesBySessionAccountingIdAction(
			String sessionAccountingId) {
		this.sessionAccountingId = sessionAccountingId;
	}

	/**
	 * Implemented against the raw interface, so the result is typed Object and callers must cast
	 * it to whatever findBySessionAccountingId returns.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Object execute(DataConnection dataConnection)
			throws InstanceNotFoundException, InternalErrorException {
		
		SQLPurchaseDAO sqlPurchaseDAO = SQLPurchaseDAOFactory.getDAO();

		return sqlPurchaseDAO.findBySessionAccountingId(
				dataConnection.getConnection(), this.sessionAccountingId);
		
	}

}
