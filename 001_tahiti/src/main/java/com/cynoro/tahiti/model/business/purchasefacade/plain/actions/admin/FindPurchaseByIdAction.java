/*
 * Loads a single purchase by its id with the SQL purchase DAO, using the JDBC connection held by
 * the caller's data connection.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAO;
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAOFactory;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

/**
 * Class that implements the action to get purchase information 
 * by id. 	
 * <P>
 */
public class FindPurchaseByIdAction implements
		NonTransactionalPlainAction<PurchaseTO> {
	
	private Long purchaseId;

	public FindPurchaseByIdAction(Long purchaseId) {
		this.purchaseId = purchaseId;
	}

	@Override
	public PurchaseTO execute(DataConnection dataConnection)
			throws InstanceNotFoundException, InternalErrorException {
		

		SQLPurchaseDAO sqlPurchaseDAO = 
			SQLPurchaseDAOFactory.getDAO();
				
		// No exception is caught here, so the declared InstanceNotFoundException and
		// InternalErrorException reach the caller as the DAO raises them.
		return sqlPurchaseDAO.findById(
				dataConnection.getConnection(), this.purchaseId);
		
	}

}
