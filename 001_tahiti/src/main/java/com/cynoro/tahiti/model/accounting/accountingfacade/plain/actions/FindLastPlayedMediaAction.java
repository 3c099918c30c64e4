/*
 * Fetches the last played media record of an account through its DAO, using the account id as the
 * key and the caller's connection.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountlastplayedmedia.dao.SQLAccountLastPlayedMediaDAO;
import com.cynoro.tahiti.model.accounting.accountlastplayedmedia.dao.SQLAccountLastPlayedMediaDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

/*
 * This class obtains the last played media.
 */
public class FindLastPlayedMediaAction implements NonTransactionalPlainAction
{

	private Long accountId;
	
	
	
	public FindLastPlayedMediaAction(Long accountId)
    {
        super();
        this.accountId = accountId;
    }



	public Object execute(DataConnection conn) throws InstanceNotFoundException,
	        InternalErrorException
    {
        SQLAccountLastPlayedMediaDAO sqlAccountLastPlayedMediaDAO;
        
        sqlAccountLastPlayedMediaDAO=
            SQLAccountLastPlayedMediaDAOFactory.getDAO();
        // The DAO comes from its factory on each call. Its result is returned as Object, so
        // callers cast it, and a declared InstanceNotFoundException is left to reach the caller.
        return sqlAccountLastPlayedMediaDAO.
            findById(conn.getConnection(), accountId);
    }
}
