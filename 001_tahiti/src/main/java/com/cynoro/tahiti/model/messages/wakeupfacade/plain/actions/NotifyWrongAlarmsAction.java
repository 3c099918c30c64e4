/*
 * Sweeps for wake-up alarms that are overdue but still active. In one transaction it selects
 * NOTREAD or SENT wake-up messages whose wake-up date is before now minus the interval, marks each
 * one ERROR, and reports it as wrong through the shared wake-up facade. If an account, STB or
 * message is not found, the problem is logged and the sweep moves on.
 */
package com.cynoro.tahiti.model.messages.wakeupfacade.plain.actions;

import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAO;
import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAOFactory;
import com.cynoro.tahiti.model.messages.message.to.MessageStatus;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessageWakeUpTO;
import com.cynoro.tahiti.model.messages.wakeupfacade.delegate.WakeUpFacadeDelegate;
import com.cynoro.tahiti.model.messages.wakeupfacade.delegate.WakeUpFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NotifyWrongAlarmsAction implements TransactionalPlainAction<Object> {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());
    /**
     * The grace period in milliseconds, subtracted from the current time in milliseconds.
     */
    private long interval;

    public NotifyWrongAlarmsAction(long interval) {
        this.interval = interval;
    }

    @Override
    public Object execute(DataConnection connection) throws InternalErrorException {
        
        logger.info("Looking for failed wake ups...");

        WakeUpFacadeDelegate wakeUpFacadeDelegate = WakeUpFacadeDelegateFactory.getDelegate();
        SQLMessageDAO sqlMessageDAO = SQLMessageDAOFactory.getDAO();
        
        Calendar now = CalendarUtils.getCalendar();
        // Example: with an interval of 300000 and now at 10:00, alarms due before 09:55 count as
        // failed.
        Calendar referenceDate = CalendarUtils.getCalendar(now.getTimeInMillis() - interval);
        Collection<MessageStatus> statuses = new ArrayList<MessageStatus>();
        statuses.add(MessageStatus.NOTREAD);
        statuses.add(MessageStatus.SENT);
        // The date and status filtering is done by the DAO query, not here.
        Collection<MessageWakeUpTO> messageWakeUpTOs = sqlMessageDAO.findWakeUpMessagesBeforeWakeUpDate(connection.getConnection(), referenceDate, statuses);

        for (MessageWakeUpTO messageWakeUpTO : messageWakeUpTOs) {
            try {
                Calendar date = messageWakeUpTO.getWakeUpDate();
                // The state is set to ERROR before the report, so even if the report fails the
                // message no longer matches the next sweep's statuses.
                sqlMessageDAO.updateState(connection.getConnection(), messageWakeUpTO.getId(), MessageStatus.ERROR, now);
                // Account alarms take precedence. A message with neither id is marked ERROR but
                // never reported.
                if (messageWakeUpTO.getAccountId() != null) {
                    try {
                        // This goes through the factory's delegate, so with the default setup the
                        // cache wrapper sees the call too.
                        wakeUpFacadeDelegate.notifyWrongAccountWakeUpAlarm(messageWakeUpTO.getAccountId(), date);
                    } catch (InstanceNotFoundException infe) {
                        logger.error("Account not found", infe);
                    }
                } else if (messageWakeUpTO.getStbId() != null) {
                    try {
                        wakeUpFacadeDelegate.notifyWrongSTBWakeUpAlarm(messageWakeUpTO.getStbId(), date);
                    } catch (InstanceNotFoundException infe) {
                        logger.error("STB not found", infe);
                    }
                }
            } catch (InstanceNotFoundException infe) {
                logger.warn("Trying to update a non-existing message", infe);
            }
        }
        return null;

    }

}
