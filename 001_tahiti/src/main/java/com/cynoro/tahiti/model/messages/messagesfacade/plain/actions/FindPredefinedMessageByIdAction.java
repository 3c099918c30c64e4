/*
 * Loads one predefined message by id, outside any transaction, by passing the caller's connection
 * and the stored id to the predefined-message DAO.
 */
package com.cynoro.tahiti.model.messages.messagesfacade.plain.actions;

import com.cynoro.tahiti.model.messages.predefinedmessage.dao.SQLPredefinedMessageDAO;
import com.cynoro.tahiti.model.messages.predefinedmessage.dao.SQLPredefinedMessageDAOFactory;
import com.cynoro.tahiti.model.messages.predefinedmessage.to.PredefinedMessageTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindPredefinedMessageByIdAction implements NonTransactionalPlainAction {
    /**
     * Set once by the constructor and read only by execute; a null id is passed to the DAO as it
     * is.
     */
    Long id;

    public FindPredefinedMessageByIdAction(Long id){
        this.id = id;
    }

    /**
     * Returns whatever the DAO's findById yields; an InstanceNotFoundException from the DAO
     * reaches the caller unchanged.
     */
    public PredefinedMessageTO execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
        SQLPredefinedMessageDAO sqlPredefinedMessageDAO = SQLPredefinedMessageDAOFactory.getDAO();
        return sqlPredefinedMessageDAO.findById(connection.getConnection(), this.id);
    }
}
