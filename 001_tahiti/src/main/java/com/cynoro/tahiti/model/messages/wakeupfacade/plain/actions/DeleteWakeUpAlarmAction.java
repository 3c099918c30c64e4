/*
 * Deletes one wake-up alarm at a client's request, in a transaction. It loads the message by id,
 * checks that it belongs to the caller's account or device, marks it DELETED, and then asks the
 * PMS to clear the alarm for that wake-up date under the caller's session accounting id.
 */
package com.cynoro.tahiti.model.messages.wakeupfacade.plain.actions;

import com.interoud.pms.pmsinterfacefacade.delegate.PMSInterfaceFacadeDelegate;
import com.interoud.pms.pmsinterfacefacade.delegate.PMSInterfaceFacadeDelegateFactory;
import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAO;
import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAOFactory;
import com.cynoro.tahiti.model.messages.message.to.MessageStatus;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessageWakeUpTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

public class DeleteWakeUpAlarmAction implements TransactionalPlainAction {

    private Long messageId;
    private AccountDeviceTO accountDeviceTO;

    public DeleteWakeUpAlarmAction(AccountDeviceTO accountDeviceTO, Long messageId) {
        this.messageId = messageId;
        this.accountDeviceTO = accountDeviceTO;
    }

    @Override
    public Object execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {

        Calendar now = CalendarUtils.getCalendar();
        SQLMessageDAO sqlMessageWakeUpDAO = SQLMessageDAOFactory.getDAO();
        // The cast assumes the id refers to a wake-up message.
        MessageWakeUpTO messageWakeUpTO = (MessageWakeUpTO) sqlMessageWakeUpDAO.findById(connection.getConnection(), messageId);
        // If findById returns null, the ownership check fails as well, so that case also ends in
        // an InternalErrorException before any write.
        if (!belongsToAccountDevice(messageWakeUpTO)) {
            throw new InternalErrorException(new IllegalArgumentException("Wake up alarm " + messageId + " does not belong to the account or device"));
        }
        sqlMessageWakeUpDAO.updateState(connection.getConnection(), messageId, MessageStatus.DELETED, now);
        
        PMSInterfaceFacadeDelegate pmsFacadeDelegate = PMSInterfaceFacadeDelegateFactory.getDelegate();
        // The PMS is told after the local update. It uses the date stored on the message, and the
        // session id comes from the caller rather than from the message.
        pmsFacadeDelegate.clearWakeUpAlarm(accountDeviceTO.getSessionAccountingId(), messageWakeUpTO.getWakeUpDate());
        
        return null;

    }

    /**
     * Either match is enough. A null id on the message never matches, even when the caller's id is
     * null too.
     */
    private boolean belongsToAccountDevice(MessageWakeUpTO messageWakeUpTO) {
        if (messageWakeUpTO == null) {
            return false;
        }
        return (messageWakeUpTO.getAccountId() != null && messageWakeUpTO.getAccountId().equals(accountDeviceTO.getAccountId()))
                || (messageWakeUpTO.getStbId() != null && messageWakeUpTO.getStbId().equals(accountDeviceTO.getDeviceId()));
    }

}
