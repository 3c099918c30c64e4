/*
 * Writes one access right record back to the database. The constructor keeps the transfer object,
 * and execute hands it to the SQL access right DAO together with the JDBC connection taken from
 * the caller's DataConnection.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAO;
import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAOFactory;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateAccessRightAction implements TransactionalPlainAction<Object> {
	
	private AccessRightTO accessRightTO;
	
    public UpdateAccessRightAction(AccessRightTO accessRightTO) {
    	super();
        this.accessRightTO = accessRightTO;
    }
    
    /**
     * Runs on the caller's connection and transaction. It returns null because there is no result,
     * and any InstanceNotFoundException from the DAO update reaches the caller unchanged.
     */
    public Object execute(DataConnection connection) 
    		throws InstanceNotFoundException, InternalErrorException {
    	
    	SQLAccessRightDAO sqlAccessRightDAO = SQLAccessRightDAOFactory.getDAO();
    	sqlAccessRightDAO.update(connection.getConnection(), accessRightTO);
  	    
	    return null;

    }
}
