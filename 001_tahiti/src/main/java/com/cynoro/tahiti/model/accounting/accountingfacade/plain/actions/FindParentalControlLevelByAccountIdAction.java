/*
 * Reads the parental control level stored for an account, keyed by the account id, through the
 * parental control level DAO on the caller's connection.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.parentalcontrollevel.dao.SQLParentalControlLevelDAO;
import com.cynoro.tahiti.model.accounting.parentalcontrollevel.dao.SQLParentalControlLevelDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindParentalControlLevelByAccountIdAction implements 
        NonTransactionalPlainAction 
{
    private Long accountId;
    
    

    public FindParentalControlLevelByAccountIdAction(Long accountId)
    {
        this.accountId=accountId;
    }



    public Object execute(DataConnection connection) throws 
        InstanceNotFoundException, InternalErrorException 
    {
        SQLParentalControlLevelDAO sqlParentalControlLevelDAO=
            SQLParentalControlLevelDAOFactory.getDAO();
        
        // No default is substituted here, unlike the details action, which catches
        // InstanceNotFoundException from its level lookup and builds a default level.
        return sqlParentalControlLevelDAO.findById(connection.getConnection(),
            accountId);
    }

}
