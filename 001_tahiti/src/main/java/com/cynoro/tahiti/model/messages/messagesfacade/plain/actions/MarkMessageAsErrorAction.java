/*
 * Marks one message as ERROR and, for wake-up messages, tries to tell the owner that the alarm
 * failed. The state update comes first. The message is then read back on the same connection, so
 * its type and owner decide whether a notification goes out through the wake-up facade.
 */
package com.cynoro.tahiti.model.messages.messagesfacade.plain.actions;

import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAO;
import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAOFactory;
import com.cynoro.tahiti.model.messages.message.to.MessageStatus;
import com.cynoro.tahiti.model.messages.message.to.MessageTO;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessageWakeUpTO;
import com.cynoro.tahiti.model.messages.wakeupfacade.delegate.WakeUpFacadeDelegate;
import com.cynoro.tahiti.model.messages.wakeupfacade.delegate.WakeUpFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MarkMessageAsErrorAction implements TransactionalPlainAction {
    private final Logger logger = LoggerFactory.getLogger(this.getClass());
    private Long messageId;

    public MarkMessageAsErrorAction(Long messageId) {
        this.messageId = messageId;
    }

    public Object execute(DataConnection connection)
            throws  InstanceNotFoundException,InternalErrorException{

        WakeUpFacadeDelegate wakeUpFacadeDelegate = WakeUpFacadeDelegateFactory.getDelegate();

        SQLMessageDAO sqlMessageDAO = SQLMessageDAOFactory.getDAO();
        Calendar now = CalendarUtils.getCalendar();
        // Runs before the lookup, so the ERROR state is written whatever the message type turns
        // out to be.
        sqlMessageDAO.updateStateByMessageId(connection.getConnection(), messageId, MessageStatus.ERROR, now);

        // Reads through the same connection as the update, so the read happens inside the same
        // transaction as the ERROR write.
        MessageTO messageTO = sqlMessageDAO.findById(connection.getConnection(), messageId);

        switch (messageTO.getType()) {
            case WAKEUP: //intenta notificar al cliente por error
                // The cast relies on every message of type WAKEUP being a MessageWakeUpTO.
                Calendar date = ((MessageWakeUpTO)messageTO).getWakeUpDate();
                // The account id takes precedence; the STB is notified only when there is no
                // account id, and when both are null no notification is sent.
                if(messageTO.getAccountId() != null) {
                    try {
                         wakeUpFacadeDelegate.notifyWrongAccountWakeUpAlarm(messageTO.getAccountId(), date);
                    } catch (InstanceNotFoundException infe) {
                        logger.error("Account not found",infe);
                    }
                } else if (messageTO.getStbId() != null) {
                    try {
                         wakeUpFacadeDelegate.notifyWrongSTBWakeUpAlarm(messageTO.getStbId(), date);
                    } catch (InstanceNotFoundException infe) {
                        logger.error("STB not found",infe);
                    }
                }
                break;
            default:
                break;
        }

        return null;
    }
}
