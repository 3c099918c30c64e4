/*
 * Deletes the guest records and then the session accounting record for one session accounting id,
 * using the DAOs taken from their factories and the single connection passed to execute.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.guest.dao.SQLGuestDAO;
import com.cynoro.tahiti.model.accounting.guest.dao.SQLGuestDAOFactory;
import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteSessionAction implements TransactionalPlainAction<Object> {

    private String sessionAccountingId;


    public DeleteSessionAction(String sessionAccountingId) {
        this.sessionAccountingId = sessionAccountingId;
    }


    public Object execute(DataConnection connection)
            throws InstanceNotFoundException, InternalErrorException {

        SQLSessionAccountingDAO sqlSessionAccountingDAO = SQLSessionAccountingDAOFactory
                .getDAO();
        SQLGuestDAO sqlGuestDAO = SQLGuestDAOFactory.getDAO();

        // Guests are removed first and the session record second, and both calls run on the same
        // connection.
        sqlGuestDAO.remove(connection.getConnection(), sessionAccountingId);
        sqlSessionAccountingDAO.remove(connection.getConnection(),
                sessionAccountingId);

        // There is nothing to report, so the result is always null.
        return null;
    }

}
