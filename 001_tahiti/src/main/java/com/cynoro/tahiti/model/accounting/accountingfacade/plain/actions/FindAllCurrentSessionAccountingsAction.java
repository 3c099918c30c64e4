/*
 * Returns every session accounting that the session accounting DAO counts as current at the given
 * instant, using the caller's connection. The instant is supplied by the caller, so the moment of
 * evaluation is fixed at construction rather than at execute time.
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

public class FindAllCurrentSessionAccountingsAction implements NonTransactionalPlainAction <Collection <SessionAccountingTO>>{

    /**
     * The reference time handed to findAllCurrents; execute does not read the clock itself.
     */
    private Calendar now;
    
    public FindAllCurrentSessionAccountingsAction(Calendar now) {

        this.now = now;
    }
    
    @Override
    public Collection<SessionAccountingTO> execute(DataConnection connection) throws InternalErrorException {
        
        SQLSessionAccountingDAO sqlSessionAccountingDAO = SQLSessionAccountingDAOFactory.getDAO();
        
        return sqlSessionAccountingDAO.findAllCurrents(connection.getConnection(), now);
    }

}
