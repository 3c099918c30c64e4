/*
 * Lists the mail messages of an account/device pair that are in the NOTREAD, SENT or READ state.
 * It passes the pair's account id, its device id and that status list to the message DAO's ordered
 * finder. Unlike the pending-message lookup, it changes no status.
 */
package com.cynoro.tahiti.model.messages.messagesfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAO;
import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAOFactory;
import com.cynoro.tahiti.model.messages.message.to.MessageStatus;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Find all mail messages action.
 */
public class FindAllMailMessagesAction implements NonTransactionalPlainAction {

    /**
     * Supplies both ids for the query. It must be non-null, because execute reads it without a
     * check.
     */
    private AccountDeviceTO accountDeviceTO;

    public FindAllMailMessagesAction(AccountDeviceTO accountDeviceTO) {
        this.accountDeviceTO = accountDeviceTO;
    }

    @Override
    public Object execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
        // Collection of message status to search
        Collection<MessageStatus> messageStatus = new ArrayList<MessageStatus>();
        // Messages in any status not added here are left out of the result.
        messageStatus.add(MessageStatus.NOTREAD);
        messageStatus.add(MessageStatus.SENT);
        messageStatus.add(MessageStatus.READ);

        // DAOs needed
        SQLMessageDAO sqlMessageDAO = SQLMessageDAOFactory.getDAO();

        // Return found messages
        return sqlMessageDAO.findMailMessagesByAccountIdOrStbIdOrdered(connection.getConnection(), accountDeviceTO.getAccountId(), accountDeviceTO.getDeviceId(), messageStatus);
    }

}
