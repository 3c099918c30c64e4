/*
 * Removes one predefined message by id through the predefined message DAO inside a transaction,
 * and returns null. The InstanceNotFoundException declared on execute is passed on to the caller
 * unchanged.
 */
package com.cynoro.tahiti.model.messages.messagesfacade.plain.actions;

import com.cynoro.tahiti.model.messages.predefinedmessage.dao.SQLPredefinedMessageDAO;
import com.cynoro.tahiti.model.messages.predefinedmessage.dao.SQLPredefinedMessageDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

/**
 * Delete a predefined message by id action.
 */
public class DeletePredefinedMessageByIdAction implements TransactionalPlainAction {

    /**
     * The id of the predefined message to remove. It is handed to the DAO exactly as given,
     * including null.
     */
    Long id;

    public DeletePredefinedMessageByIdAction(Long id)
    {
        this.id = id;
    }

    @Override
    public Object execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
        // DAOs needed
        SQLPredefinedMessageDAO sqlPredefinedMessageDAO = SQLPredefinedMessageDAOFactory.getDAO();

        // Remove the predefined message
        sqlPredefinedMessageDAO.remove(connection.getConnection(), id);
        return null;
    }

}
