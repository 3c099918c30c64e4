/*
 * Lists the preferences stored for one account through the account preference DAO, on the
 * connection that the caller supplies.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountpreference.dao.SQLAccountPreferenceDAO;
import com.cynoro.tahiti.model.accounting.accountpreference.dao.SQLAccountPreferenceDAOFactory;
import com.cynoro.tahiti.model.accounting.accountpreference.to.AccountPreferenceTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindPreferencesByAccountIdAction implements 
        NonTransactionalPlainAction<Collection<AccountPreferenceTO>>
{
    private Long accountId;
    

    
    public FindPreferencesByAccountIdAction(Long accountId)
    {
        this.accountId=accountId;
    }


    public Collection<AccountPreferenceTO> execute(DataConnection connection)
	    throws InternalErrorException 
    {
        SQLAccountPreferenceDAO sqlAccountPreferenceDAO=
            SQLAccountPreferenceDAOFactory.getDAO();
        
        // The collection comes back exactly as the DAO returns it, with no filtering or sorting
        // here, and the generic type lets callers use it without a cast.
        return sqlAccountPreferenceDAO.findByAccountId(connection.getConnection(),
            accountId);
    }

}
