/*
 * Reports the outcome of a wake-up alarm to the PMS. It finds the target's session accounting id,
 * either straight from the account or, for an STB, from the current session of the STB's room. It
 * then calls the PMS success or failure method with the alarm date. It reads and writes no message
 * data and takes no connection.
 */
package com.cynoro.tahiti.model.messages.wakeupfacade.plain.actions;

import com.interoud.pms.pmsinterfacefacade.delegate.PMSInterfaceFacadeDelegate;
import com.interoud.pms.pmsinterfacefacade.delegate.PMSInterfaceFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

public class NotifyWakeUpAlarmAction {

    private Long accountId;
    private Long stbId;
    private Calendar date;
    private boolean successful;

    public NotifyWakeUpAlarmAction(Long accountId, Long stbId, Calendar date, boolean successful) {
        this.accountId = accountId;
        this.stbId = stbId;
        this.date = date;
        this.successful = successful;
    }

    /**
     * Unlike the transactional actions, a failed lookup reaches the caller as
     * InstanceNotFoundException rather than being wrapped.
     */
    public void execute() throws InstanceNotFoundException, InternalErrorException {
        PMSInterfaceFacadeDelegate pmsFacadeDelegate = PMSInterfaceFacadeDelegateFactory.getDelegate();
        AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
        MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate();
        
        String sessionAccountingId = null;
        // The account id wins when both are set; with neither set, a null session id is passed to
        // the PMS.
        if (accountId != null) { 
            AccountTO accountTO = accountingFacadeDelegate.findAccountByAccountId(accountId);
            sessionAccountingId = accountTO.getSessionAccountingId();
        } 
        else if (stbId != null) {
            // The session is the one current for the room at the time of this call, not at the
            // alarm date.
            Calendar now = CalendarUtils.getCalendar();
            RoomTO roomTO = mappingFacadeDelegate.findRoomByStbId(stbId);
            SessionAccountingTO sessionAccountingTO = accountingFacadeDelegate.findCurrentSessionAccountingByRoomId(roomTO.getRoomId(), now);
            sessionAccountingId = sessionAccountingTO.getSessionAccountingId();
        }
        
        // The successful flag picks which PMS call is made, and the date is passed through
        // unchanged.
        if (successful) {
            pmsFacadeDelegate.notifySuccessfulWakeUpAlarm(sessionAccountingId, date);
        } else {
            pmsFacadeDelegate.notifyWrongWakeUpAlarm(sessionAccountingId, date);
        }
    }

}
