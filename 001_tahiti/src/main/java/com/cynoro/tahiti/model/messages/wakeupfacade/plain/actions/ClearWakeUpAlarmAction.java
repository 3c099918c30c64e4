/*
 * Marks a target's wake-up alarm messages as DELETED in one transaction and, when asked, also
 * tells the PMS to clear the alarm. The target is an account or an STB, and the account id wins
 * when both are given. With a date, only the messages for that wake-up date are removed; without
 * one, every NOTREAD or SENT wake-up message of the target is removed. The PMS is addressed by a
 * session accounting id, taken from the account or, for an STB, from the current session of its
 * room.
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

public class ClearWakeUpAlarmAction implements TransactionalPlainAction {

    private Long accountId;
    private Long stbId;
    private Calendar date;
    /**
     * When false, only local messages change and no session lookup or PMS call is made.
     */
    private boolean notifyToPMS;

    public ClearWakeUpAlarmAction(Long accountId, Long stbId, Calendar date, boolean notifyToPMS) {
        this.accountId = accountId;
        this.stbId = stbId;
        this.date = date;
        this.notifyToPMS = notifyToPMS;
    }

    @Override
    public Object execute(DataConnection connection) throws InternalErrorException {
        AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
        MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate();
        PMSInterfaceFacadeDelegate pmsFacadeDelegate = PMSInterfaceFacadeDelegateFactory.getDelegate();
        SQLMessageDAO sqlMessageDAO = SQLMessageDAOFactory.getDAO();
        try {
            Calendar now = CalendarUtils.getCalendar();
            
            String sessionAccountingId = null;
            // The session id is resolved before any message changes, so if an account, room or
            // session is missing, the action fails with nothing deleted. With neither id set it
            // stays null.
            if (notifyToPMS && accountId != null) { 
                AccountTO accountTO = accountingFacadeDelegate.findAccountByAccountId(accountId);
                sessionAccountingId = accountTO.getSessionAccountingId();
            } 
            else if (notifyToPMS && stbId != null) {
                RoomTO roomTO = mappingFacadeDelegate.findRoomByStbId(stbId);
                // The room's session is looked up as of now, not as of the alarm date.
                SessionAccountingTO sessionAccountingTO = accountingFacadeDelegate.findCurrentSessionAccountingByRoomId(roomTO.getRoomId(), now);
                sessionAccountingId = sessionAccountingTO.getSessionAccountingId();
            }
            
            // Starts empty, so with a date but no ids set, no message is touched.
            Collection<MessageTO> messageTOs = new ArrayList<MessageTO>();
            if (date!=null) {
                if (accountId != null) { 
                    messageTOs = sqlMessageDAO.findByAccountIdAndWakeUpDate(connection.getConnection(), accountId, date);
                } else if (stbId != null) {
                    messageTOs = sqlMessageDAO.findByStbIdAndWakeUpDate(connection.getConnection(), stbId, date);
                }                    
            } else {
                // Without a date, only NOTREAD and SENT messages are searched for.
                Collection<MessageStatus> statuses = new ArrayList<MessageStatus>();
                statuses.add(MessageStatus.NOTREAD);
                statuses.add(MessageStatus.SENT);
                // Both ids go to the DAO here, while the dated branch above picks just one of
                // them.
                messageTOs.addAll(sqlMessageDAO.findWakeUpMessagesByAccountIdOrStbIdAndStatusOrdered(connection.getConnection(),
                        accountId, stbId, statuses));
            }

            for (MessageTO messageTO : messageTOs) {
                // Each match is deleted by its id, and all of them are stamped with the same now.
                sqlMessageDAO.updateStateByMessageId(connection.getConnection(), messageTO.getId(), MessageStatus.DELETED, now);
            }

            if (notifyToPMS) {
                // The PMS call follows the local scope: the dated clear when a date was given, the
                // undated overload otherwise.
                if (date!=null) {
                    pmsFacadeDelegate.clearWakeUpAlarm(sessionAccountingId, date);
                } else {
                    pmsFacadeDelegate.clearWakeUpAlarm(sessionAccountingId);
                }
            }
            
            return null;
            
        } catch (InstanceNotFoundException infe) {
            throw new InternalErrorException(infe);
        }
    }

}
