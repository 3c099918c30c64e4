/*
 * Does the same lookup as the all-current action, narrowed to one room. It passes the room id and
 * the reference time to findAllCurrentsByRoomId on the caller's connection and returns the
 * resulting collection of session accountings as is.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAOFactory;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Calendar;
import java.util.Collection;

public class FindAllCurrentSessionAccountingsByRoomIdAction 
                                implements NonTransactionalPlainAction<Collection<SessionAccountingTO>> {

    private Calendar now;
    private String roomId;
    
    /**
     * The constructor takes the room id and then the time. The reference time is fixed here rather
     * than read in execute, so running the action later still uses this instant.
     */
    public FindAllCurrentSessionAccountingsByRoomIdAction(String roomId, Calendar now) {

        this.roomId = roomId;
        this.now = now;
    }
    
    @Override
    public Collection<SessionAccountingTO> execute(DataConnection connection) throws InternalErrorException {
        
        SQLSessionAccountingDAO sqlSessionAccountingDAO = SQLSessionAccountingDAOFactory.getDAO();
        
        return sqlSessionAccountingDAO.findAllCurrentsByRoomId(connection.getConnection(), roomId, now);
    }

}
