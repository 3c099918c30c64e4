/*
 * Returns one page of active user sessions as a ChunkTO. It chooses a filtered search when
 * SearchOptions are given and a plain listing otherwise. It first turns OrderOptions into a column
 * name and an ASC or DESC keyword, falling back to sessionAccountingId ascending. It then passes a
 * 0-based offset, the page size and the ordering to the user session DAO.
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

public class FindActiveUserSessionsAction implements NonTransactionalPlainAction <ChunkTO <UserSessionTO>>{

    private int startIndex;
    private int count;
    private SearchOptions searchOptions;
    private OrderOptions orderOptions;
    
    /**
     * Without options, execute takes the unfiltered findActive path, sorted by sessionAccountingId
     * ascending.
     */
    public FindActiveUserSessionsAction(int startIndex, int count) {

        this.startIndex = startIndex;
        this.count = count;
        this.searchOptions = null;
        this.orderOptions = null;
    }
    
    public FindActiveUserSessionsAction(int startIndex, int count, SearchOptions searchOptions, 
                                        OrderOptions orderOptions) {
        
        this.startIndex = startIndex;
        this.count = count;
        this.searchOptions = searchOptions;
        this.orderOptions = orderOptions;
    }
    
    @Override
    public ChunkTO<UserSessionTO> execute(DataConnection connection) throws InternalErrorException {

        SQLUserSessionDAO sqlUserSessionDAODAO = SQLUserSessionDAOFactory.getDAO();

        String sortBy = null;
        String order = null;
        if(orderOptions!=null) {
            // The caller's sort attribute name is translated through SessionUtils before it
            // reaches the DAO, so the DAO receives the translated name, not the raw one.
            sortBy = SessionUtils.transformVoDKATVAttrName(orderOptions.getSortBy());
            // Only an explicit false gives DESC; true or a null ascending both give ASC.
            order = orderOptions.getAscending()!=null && orderOptions.getAscending().booleanValue()==false ? "DESC" : "ASC";
        } else {
            sortBy = "sessionAccountingId";
            order = "ASC";
        }
        
        // startIndex is 1-based, the DAO expects a 0-based offset
        if(searchOptions !=null) {
            // Example: startIndex 1 with count 20 asks the DAO for offset 0 and at most 20 rows;
            // startIndex 21 asks for offset 20.
            return sqlUserSessionDAODAO.searchActive(connection.getConnection(), startIndex-1, count, searchOptions, sortBy, order);
        } else {
            return sqlUserSessionDAODAO.findActive(connection.getConnection(), startIndex-1, count, sortBy, order);
        }
    }
}
