/*
 * Returns the NOTREAD and SENT messages for an account/device pair and records each returned
 * NOTREAD message as SENT, so fetching a message marks it delivered. One "now" value is used for
 * both the query and every status update. The returned objects are the ones the query produced,
 * and their status fields are not touched here, so a message still reads NOTREAD in the result
 * even though the database now holds SENT.
 */
package com.cynoro.tahiti.model.messages.messagesfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAO;
import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAOFactory;
import com.cynoro.tahiti.model.messages.message.to.MessageStatus;
import com.cynoro.tahiti.model.messages.message.to.MessageTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

/**
 * Find all pending (not read or sent) messages action.
 */
public class FindPendingMessagesAction implements NonTransactionalPlainAction {

    /** The account device (account id + device id) */
    private AccountDeviceTO accountDeviceTO;

    public FindPendingMessagesAction(AccountDeviceTO accountDeviceTO) {
        this.accountDeviceTO = accountDeviceTO;
    }

    @Override
    public Collection<MessageTO> execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
        // DAOs needed
        SQLMessageDAO sqlMessageDAO = SQLMessageDAOFactory.getDAO();

        // Current date
        Calendar now = CalendarUtils.getCalendar();

        // Collection of message status to search
        Collection<MessageStatus> messageStatus = new ArrayList<MessageStatus>();
        messageStatus.add(MessageStatus.NOTREAD);
        messageStatus.add(MessageStatus.SENT);

        // Find pending messages
        Collection<MessageTO> pendingMessages =  sqlMessageDAO.findByAccountIdOrStbIdWithStatus(connection.getConnection(), accountDeviceTO.getAccountId(), accountDeviceTO.getDeviceId(), messageStatus, now);

        // Update pending messages status
        for(MessageTO pending : pendingMessages){
            // A message that is already SENT needs no update, so only NOTREAD messages cause a
            // write, and they are written in iteration order.
            if(!pending.getStatus().equals(MessageStatus.SENT)){
                sqlMessageDAO.updateState(connection.getConnection(), pending.getId(), MessageStatus.SENT, now);
            }
        }

        // Return found messages
        return pendingMessages;
    }
}
