/*
 * Pages through inactive user sessions, optionally filtered by search options and ordered by order
 * options. execute first works out a sort column and direction. It then calls the DAO's search
 * variant when search options exist, or its plain variant otherwise. Both variants get the start
 * index minus one.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.interoud.pms.util.OrderOptions;
import com.interoud.pms.util.SessionUtils;
import com.cynoro.tahiti.model.accounting.usersession.dao.SQLUserSessionDAO;
import com.cynoro.tahiti.model.accounting.usersession.dao.SQLUserSessionDAOFactory;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.ChunkTO;

public class FindInactiveUserSessionsAction implements 
        NonTransactionalPlainAction<ChunkTO<UserSessionTO>>
{
    private int startIndex;
    
    private int count;
    
    private SearchOptions searchOptions;
    
    private OrderOptions orderOptions;
    
    

    /**
     * With this constructor no filter applies, and results are ordered by sessionAccountingId
     * ascending.
     */
    public FindInactiveUserSessionsAction(int startIndex, int count)
    {
        this.startIndex=startIndex;
        this.count=count;
        this.searchOptions=null;
        this.orderOptions=null;
    }

    public FindInactiveUserSessionsAction(int startIndex, int count, 
        SearchOptions searchOptions, OrderOptions orderOptions)
    {
        this.startIndex=startIndex;
        this.count=count;
        this.searchOptions=searchOptions;
        this.orderOptions=orderOptions;
    }



    public ChunkTO<UserSessionTO> execute(DataConnection connection)
	    throws InternalErrorException 
    {
        SQLUserSessionDAO sqlUserSessionDAODAO=
            SQLUserSessionDAOFactory.getDAO();
        
        String sortBy=null;
        String order=null;
        
        if (orderOptions!=null)
        {
            // The requested attribute is mapped through SessionUtils; the default branch passes
            // sessionAccountingId without mapping.
            sortBy=SessionUtils.transformVoDKATVAttrName(orderOptions.getSortBy());
            // DESC only when getAscending is explicitly false; null or true gives ASC.
            order=(orderOptions.getAscending()!=null && !orderOptions.getAscending()) ?
                "DESC":"ASC";
        }
        else
        {
            sortBy="sessionAccountingId";
            order="ASC";
        }
        
        if (searchOptions!=null)
        {
            // The DAO receives startIndex minus one, so passing 1 asks for offset 0 and passing 0
            // gives -1.
            return sqlUserSessionDAODAO.searchInactive(connection.getConnection(), 
                startIndex-1, count, searchOptions, sortBy, order);
        }
        else
        {   
            return sqlUserSessionDAODAO.findInactive(connection.getConnection(), 
                startIndex-1, count, sortBy, order);
        }
    }
}
