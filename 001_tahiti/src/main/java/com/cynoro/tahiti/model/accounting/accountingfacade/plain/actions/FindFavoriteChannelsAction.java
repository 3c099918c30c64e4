/*
 * Reads the favorite channels stored for one account, using the connection that the caller passes
 * to execute.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.favoritechannel.dao.SQLFavoriteChannelDAO;
import com.cynoro.tahiti.model.accounting.favoritechannel.dao.SQLFavoriteChannelDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindFavoriteChannelsAction implements NonTransactionalPlainAction 
{
	private final Long accountId;

	
	
	public FindFavoriteChannelsAction(Long accountId)
	{
        this.accountId=accountId;
    }



	public Object execute(DataConnection connection)
	    throws InternalErrorException
    {
        SQLFavoriteChannelDAO sqlFavoriteChannelDAO = 
            SQLFavoriteChannelDAOFactory.getDAO();

        // The DAO is taken from its factory on every call, not at construction, and its result is
        // returned unchanged and untyped as Object, so callers must cast it.
        return sqlFavoriteChannelDAO.findByAccountId(connection.getConnection(), accountId);
    }

}
