/*
 * Reads a single message by id through the message DAO on the given connection and returns the
 * DAO's result as a plain Object. The InstanceNotFoundException declared on execute is passed on
 * to the caller.
 */
package com.cynoro.tahiti.model.messages.messagesfacade.plain.actions;

import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAO;
import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

/**
 * Find a message by id action.
 */
public class FindMessageByIdAction implements NonTransactionalPlainAction {

    private Long messageId;

    public FindMessageByIdAction(Long messageId) {
        this.messageId = messageId;
    }

    @Override
    public Object execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
        // DAOs needed
        SQLMessageDAO sqlMessageDAO = SQLMessageDAOFactory.getDAO();

        // Return message
        return sqlMessageDAO.findById(connection.getConnection(), messageId);
    }

}
