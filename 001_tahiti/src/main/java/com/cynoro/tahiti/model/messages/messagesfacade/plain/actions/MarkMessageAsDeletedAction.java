/*
 * Deletes a message for a client device inside a transaction, choosing the path by message type.
 * The message is first loaded through the messages facade. Wake-up messages go to the wake-up
 * facade. Every other type is removed from the PMS when it carries a PMS id, and then marked
 * DELETED in the local message table with the current time.
 */
package com.cynoro.tahiti.model.messages.messagesfacade.plain.actions;

import com.interoud.pms.pmsinterfacefacade.delegate.PMSInterfaceFacadeDelegate;
import com.interoud.pms.pmsinterfacefacade.delegate.PMSInterfaceFacadeDelegateFactory;
import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAO;
import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAOFactory;
import com.cynoro.tahiti.model.messages.message.to.MessageStatus;
import com.cynoro.tahiti.model.messages.message.to.MessageTO;
import com.cynoro.tahiti.model.messages.messagesfacade.delegate.MessagesFacadeDelegate;
import com.cynoro.tahiti.model.messages.messagesfacade.delegate.MessagesFacadeDelegateFactory;
import com.cynoro.tahiti.model.messages.wakeupfacade.delegate.WakeUpFacadeDelegate;
import com.cynoro.tahiti.model.messages.wakeupfacade.delegate.WakeUpFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

/**
 * Both fields are set once by the constructor; accountDeviceTO supplies the session accounting id
 * for the PMS call and is passed whole to the wake-up facade.
 */
public class MarkMessageAsDeletedAction implements TransactionalPlainAction {
    private Long messageId;
    private AccountDeviceTO accountDeviceTO;

    public MarkMessageAsDeletedAction(Long messageId, AccountDeviceTO accountDeviceTO) {
        this.messageId = messageId;
        this.accountDeviceTO = accountDeviceTO;
    }

    public Object execute(DataConnection connection)
            throws  InstanceNotFoundException,InternalErrorException{

        MessagesFacadeDelegate messagesFacadeDelegate = MessagesFacadeDelegateFactory.getDelegate();
        WakeUpFacadeDelegate wakeUpFacadeDelegate = WakeUpFacadeDelegateFactory.getDelegate();

        SQLMessageDAO sqlMessageDAO = SQLMessageDAOFactory.getDAO();
        // The lookup goes through the facade rather than the DAO, so it is not given this action's
        // connection.
        MessageTO messageTO = messagesFacadeDelegate.findMessageById(messageId);


        switch (messageTO.getType()) {
            // For wake-up messages this action writes nothing to the message table itself; any
            // state change is left to clearWakeUpAlarmFromClient.
            case WAKEUP:
                wakeUpFacadeDelegate.clearWakeUpAlarmFromClient(accountDeviceTO, messageId);
                break;
            default:
                // The PMS delete runs before the local update, so if it throws, this call does not
                // mark the message DELETED.
                if (messageTO.getMessageIdPMS() != null) {
                    PMSInterfaceFacadeDelegate pmsFacadeDelegate = PMSInterfaceFacadeDelegateFactory.getDelegate();
                    pmsFacadeDelegate.deleteMessage(accountDeviceTO.getSessionAccountingId(), messageTO.getMessageIdPMS());
                }
                Calendar now = CalendarUtils.getCalendar();
                sqlMessageDAO.updateStateByMessageId(connection.getConnection(), messageId, MessageStatus.DELETED, now);
                break;
        }

        return null;
    }
}
