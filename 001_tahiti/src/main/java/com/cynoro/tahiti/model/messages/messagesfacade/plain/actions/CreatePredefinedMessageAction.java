/*
 * Inserts one predefined message in a transaction by passing the stored TO and the action's
 * connection to the predefined message DAO. It returns whatever TO the DAO's create gives back.
 * Unlike message creation, this action fills in no defaults and triggers no follow-up calls.
 */
package com.cynoro.tahiti.model.messages.messagesfacade.plain.actions;

import com.cynoro.tahiti.model.messages.predefinedmessage.dao.SQLPredefinedMessageDAO;
import com.cynoro.tahiti.model.messages.predefinedmessage.dao.SQLPredefinedMessageDAOFactory;
import com.cynoro.tahiti.model.messages.predefinedmessage.to.PredefinedMessageTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

/**
 * Create a new predefined message.
 */
public class CreatePredefinedMessageAction implements TransactionalPlainAction {

    /** The predefined message to create */
    private PredefinedMessageTO predefinedMessageTO;

    public CreatePredefinedMessageAction(PredefinedMessageTO predefinedMessageTO) {
        this.predefinedMessageTO = predefinedMessageTO;
    }

    /**
     * The narrowed return type lets callers take the created TO without a cast.
     */
    @Override
    public PredefinedMessageTO execute(DataConnection connection) throws InternalErrorException{
        // DAOs needed
        SQLPredefinedMessageDAO sqlPredefinedMessageDAO = SQLPredefinedMessageDAOFactory.getDAO();
        // Create the message in DB
        return sqlPredefinedMessageDAO.create(connection.getConnection(), predefinedMessageTO);
    }

}
