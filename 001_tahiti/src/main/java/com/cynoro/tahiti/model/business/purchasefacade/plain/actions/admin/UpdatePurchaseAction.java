/*
 * Saves changes to one purchase. execute passes the stored transfer object and the JDBC connection
 * from the caller's DataConnection to the SQL purchase DAO's update, and returns null because
 * there is no result.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAO;
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAOFactory;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdatePurchaseAction implements TransactionalPlainAction<Object> {
	
	private PurchaseTO purchaseTO;
	
    public UpdatePurchaseAction(PurchaseTO purchaseTO) {
    	super();
        this.purchaseTO = purchaseTO;
    }
    
    /**
     * Uses the caller's connection and transaction, and any InstanceNotFoundException from the DAO
     * reaches the caller unchanged.
     */
    public Object execute(DataConnection connection) 
    		throws InstanceNotFoundException, InternalErrorException {
    	
    	SQLPurchaseDAO sqlPurchaseDAO = SQLPurchaseDAOFactory.getDAO();
    	sqlPurchaseDAO.update(connection.getConnection(), purchaseTO);
	  	    
	    return null;

    }
}
