/*
 * Lists every predefined message by passing the action's connection to the predefined message
 * DAO's findAll. The action holds no fields, so the result depends only on the DAO and the
 * connection.
 */
package com.cynoro.tahiti.model.messages.messagesfacade.plain.actions;

import com.cynoro.tahiti.model.messages.predefinedmessage.dao.SQLPredefinedMessageDAO;
import com.cynoro.tahiti.model.messages.predefinedmessage.dao.SQLPredefinedMessageDAOFactory;
import com.cynoro.tahiti.model.messages.predefinedmessage.to.PredefinedMessageTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

/**
 * Find all predefined messages action.
 */
public class FindAllPredefinedMessagesAction implements NonTransactionalPlainAction {

    /**
     * The narrowed return type gives callers a typed collection and spares them a cast.
     */
    @Override
    public Collection<PredefinedMessageTO> execute(DataConnection connection) throws InternalErrorException {
        // DAOs needed
        SQLPredefinedMessageDAO sqlPredefinedMessageDAO = SQLPredefinedMessageDAOFactory.getDAO();

        // Return found messages
        return sqlPredefinedMessageDAO.findAll(connection.getConnection());
    }

}
