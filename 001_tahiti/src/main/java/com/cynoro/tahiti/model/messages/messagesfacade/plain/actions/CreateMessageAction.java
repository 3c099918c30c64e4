/*
 * Persists one or more messages in a transactional action and fills in missing fields before each
 * insert. A missing creation date or status-change date is set to one shared "now", and a missing
 * status is set to NOTREAD. Each message is then written through the message DAO on the caller's
 * connection. A WAKEUP message also schedules an alarm through the wake-up facade delegate. The
 * DAO and the delegate are fetched from their factories on every execution, which lets tests
 * install mocks.
 */
package com.cynoro.tahiti.model.messages.messagesfacade.plain.actions;

import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAO;
import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAOFactory;
import com.cynoro.tahiti.model.messages.message.to.MessageStatus;
import com.cynoro.tahiti.model.messages.message.to.MessageTO;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessageWakeUpTO;
import com.cynoro.tahiti.model.messages.wakeupfacade.delegate.WakeUpFacadeDelegate;
import com.cynoro.tahiti.model.messages.wakeupfacade.delegate.WakeUpFacadeDelegateFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

/**
 * Create new messages.
 */
public class CreateMessageAction implements TransactionalPlainAction {

    /** The messages to create */
    private Collection<MessageTO> messageTOs;

    /**
     * Keeps the caller's collection as given, so the defaults filled in by execute show up on the
     * caller's own message objects.
     */
    public CreateMessageAction(Collection<MessageTO> messageTOs) {
        this.messageTOs = messageTOs;
    }

    /**
     * Wraps a single message in a new one-element list so that execute handles both constructors
     * the same way.
     */
    public CreateMessageAction(MessageTO messageTO){
        this.messageTOs = new ArrayList<MessageTO>();
        this.messageTOs.add(messageTO);
    }

    @Override
    public Object execute(DataConnection connection) throws InternalErrorException{
        // Delegates needed
        WakeUpFacadeDelegate wakeUpFacadeDelegate = WakeUpFacadeDelegateFactory.getDelegate();

        // DAOs needed
        SQLMessageDAO sqlMessageDAO = SQLMessageDAOFactory.getDAO();

        // Current date
        Calendar now = CalendarUtils.getCalendar();

        // Messages are processed in iteration order, and an exception from the DAO or the delegate
        // ends the loop before any later message is written.
        for (MessageTO messageTO : messageTOs){
            // Init fields if not setted
            if(messageTO.getCreationDate()==null)
                messageTO.setCreationDate(now);

            // A status that is already set is kept; only a null status becomes NOTREAD.
            if(messageTO.getStatus()==null)
                messageTO.setStatus(MessageStatus.NOTREAD);

            if(messageTO.getStatusChangeDate()==null)
                messageTO.setStatusChangeDate(now);

            // Create the message in DB
            sqlMessageDAO.create(connection.getConnection(), messageTO);

            // Extra actions if needed
            switch(messageTO.getType()){
                // The cast relies on every WAKEUP message being a MessageWakeUpTO.
                case WAKEUP:
                    // Set wake up alarm
                    Calendar date = ((MessageWakeUpTO) messageTO).getWakeUpDate();
                    // The STB id wins. When both ids are set, only the STB alarm is scheduled, and
                    // when neither is set, no alarm is scheduled at all.
                    if(messageTO.getStbId()!=null){
                        wakeUpFacadeDelegate.setSTBWakeUpAlarm(messageTO.getStbId(), date);
                    }else if(messageTO.getAccountId()!=null){
                        wakeUpFacadeDelegate.setAccountWakeUpAlarm(messageTO.getAccountId(), date);
                    }
                    break;
                default:
                    break;
            }
        }
        return null;
    }

}
