/*
 * Removes a single billing row by id through the billing DAO, using the connection the action is
 * run with. It returns null because there is no result to report.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAO;
import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteBillingAction implements TransactionalPlainAction<Object>{
	
	/**
	 * Id of the billing row to remove, set once in the constructor.
	 */
	private Long billingId;
	
	public DeleteBillingAction(Long billingId){
		this.billingId = billingId;
	}

	@Override
	public Object execute(DataConnection dataConnection)
			throws InstanceNotFoundException, InternalErrorException {
		/* Remove the billing */
		SQLBillingDAO sqlBillingDAO = SQLBillingDAOFactory.getDAO();
		// Unlike the access-right delete, no CAS call comes before this removal.
		sqlBillingDAO.remove(dataConnection.getConnection(), this.billingId);
		
		return null;
		
	}
	

}
