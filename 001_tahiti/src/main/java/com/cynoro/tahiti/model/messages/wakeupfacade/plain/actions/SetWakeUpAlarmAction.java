/*
 * Sets a wake-up alarm for an account or an STB in one transaction and returns it. If a message
 * for the same target and wake-up date already exists, it is returned unchanged. Otherwise a new
 * wake-up message is created with NOTREAD status and PENDING state and, when asked, forwarded to
 * the PMS under the target's session accounting id. Setting the same date twice therefore gives
 * one message and at most one PMS call.
 */
package com.cynoro.tahiti.model.messages.wakeupfacade.plain.actions;

import com.interoud.pms.pmsinterfacefacade.delegate.PMSInterfaceFacadeDelegate;
import com.interoud.pms.pmsinterfacefacade.delegate.PMSInterfaceFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAO;
import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAOFactory;
import com.cynoro.tahiti.model.messages.message.to.MessageStatus;
import com.cynoro.tahiti.model.messages.message.to.MessageTO;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessageWakeUpStateEnum;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessageWakeUpTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

public class SetWakeUpAlarmAction implements TransactionalPlainAction {

    private Long accountId;
    private Long stbId;
    /**
     * Optional text stored on a new message; the four-argument constructor leaves it null.
     */
    private String label;
    private Calendar date;
    /**
     * When false, the alarm is only stored locally.
     */
    private boolean notifyToPMS;

    public SetWakeUpAlarmAction(Long accountId, Long stbId, Calendar date, boolean notifyToPMS) {
        this.accountId = accountId;
        this.stbId = stbId;
        this.date = date;
        this.label = null;
        this.notifyToPMS = notifyToPMS;
    }

    public SetWakeUpAlarmAction(Long accountId, Long stbId, Calendar date, String label, boolean notifyToPMS) {
        this.accountId = accountId;
        this.stbId = stbId;
        this.date = date;
        this.label = label;
        this.notifyToPMS = notifyToPMS;
    }

    @Override
    public MessageWakeUpTO execute(DataConnection connection) throws InternalErrorException {

        MessageWakeUpTO result = null;
        MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate();
        AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
        PMSInterfaceFacadeDelegate pmsFacadeDelegate = PMSInterfaceFacadeDelegateFactory.getDelegate();
        SQLMessageDAO sqlMessageDAO = SQLMessageDAOFactory.getDAO();

        try {

            Calendar now = CalendarUtils.getCalendar();
            // If both ids are null, the list stays empty and a message is created with neither id
            // set.
            Collection<MessageTO> messages = new ArrayList<MessageTO>();
            // The account id takes precedence over the STB id, as in the other wake-up actions.
            if (accountId != null) { 
                messages = sqlMessageDAO.findByAccountIdAndWakeUpDate(connection.getConnection(), accountId, date);
            } else if (stbId != null) {
                messages = sqlMessageDAO.findByStbIdAndWakeUpDate(connection.getConnection(), stbId, date);
            }
            
            // Reuse an alarm already set for this date
            if (messages!=null && !messages.isEmpty()) {
                // Only the first match is used. In this case the label and notifyToPMS are
                // ignored, so the PMS is not contacted again.
                result = (MessageWakeUpTO) messages.iterator().next();
            } else {
                // Create wake up alarm
                result = (MessageWakeUpTO) sqlMessageDAO.create(connection.getConnection(), new MessageWakeUpTO(null, now, MessageStatus.NOTREAD, now, stbId, accountId, null, date, label,
                        MessageWakeUpStateEnum.PENDING));
                
                // Send to PMS the wake up alarm:
                if (notifyToPMS) {
                    // The lookup runs after the insert, so a missing account, room or session
                    // throws out of execute before the PMS is called.
                    String sessionAccountingId = null;
                    if (accountId != null) { 
                        AccountTO accountTO = accountingFacadeDelegate.findAccountByAccountId(accountId);
                        sessionAccountingId = accountTO.getSessionAccountingId();
                    } 
                    else if (stbId != null) {
                        RoomTO roomTO = mappingFacadeDelegate.findRoomByStbId(stbId);
                        // For an STB, the session is the room's current one as of now, not as of
                        // the alarm date.
                        SessionAccountingTO sessionAccountingTO = accountingFacadeDelegate.findCurrentSessionAccountingByRoomId(roomTO.getRoomId(), now);
                        sessionAccountingId = sessionAccountingTO.getSessionAccountingId();
                    }
                    pmsFacadeDelegate.setWakeUpAlarm(sessionAccountingId, date);
                }
            }

            return result;
            
        } catch (InstanceNotFoundException infe) {
            throw new InternalErrorException(infe);
        }
    }

}
