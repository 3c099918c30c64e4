/*
 * Fetches rents for one account through the rent DAO's findUniqueByAccountId, on the caller's
 * connection.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.rent.dao.SQLRentDAO;
import com.cynoro.tahiti.model.accounting.rent.dao.SQLRentDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindRentsByAccountIdAction implements NonTransactionalPlainAction
{

    private Long accountId;
    
    
    
    public FindRentsByAccountIdAction(Long accountId)
    {
        this.accountId=accountId;
    }


    public Object execute(DataConnection connection)
	    throws InternalErrorException 
    {
        SQLRentDAO sqlRentDAO=
            SQLRentDAOFactory.getDAO();
        
        // Whatever the DAO returns is handed back unchanged as Object, so callers cast it to the
        // DAO's type.
        return sqlRentDAO.findUniqueByAccountId(connection.getConnection(),
            accountId);
    }
    
}
