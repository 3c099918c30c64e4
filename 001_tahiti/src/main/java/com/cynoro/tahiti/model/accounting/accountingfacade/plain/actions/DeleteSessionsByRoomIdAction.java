/*
 * Removes every session accounting record for one room id through a single DAO call on the
 * connection passed to execute, and returns null because the action has no result.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteSessionsByRoomIdAction implements
        TransactionalPlainAction<Object> {

    private String roomId;


    public DeleteSessionsByRoomIdAction(String roomId) {
        this.roomId = roomId;
    }


    public Object execute(DataConnection connection)
            throws InternalErrorException {
        SQLSessionAccountingDAO sqlSessionAccountingDAO = SQLSessionAccountingDAOFactory
                .getDAO();

        sqlSessionAccountingDAO.removeByRoomId(connection.getConnection(),
                roomId);

        return null;
    }

}
