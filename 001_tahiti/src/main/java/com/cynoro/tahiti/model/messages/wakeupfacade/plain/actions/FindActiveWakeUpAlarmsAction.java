/*
 * Returns the caller's active wake-up alarms, meaning NOTREAD or SENT messages for its account id
 * or device id, by reading through the message DAO outside a transaction.
 */
package com.cynoro.tahiti.model.messages.wakeupfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAO;
import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAOFactory;
import com.cynoro.tahiti.model.messages.message.to.MessageStatus;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

public class FindActiveWakeUpAlarmsAction implements NonTransactionalPlainAction {

    private AccountDeviceTO accountDeviceTO;

    public FindActiveWakeUpAlarmsAction(AccountDeviceTO accountDeviceTO) {
        this.accountDeviceTO = accountDeviceTO;
    }

    @Override
    public Object execute(DataConnection connection) throws InternalErrorException {

        // The clear and wrong-alarm actions use the same NOTREAD and SENT pair to mean active.
        Collection<MessageStatus> statuses = new ArrayList<MessageStatus>();
        statuses.add(MessageStatus.NOTREAD);
        statuses.add(MessageStatus.SENT);

        SQLMessageDAO sqlMessageDAO = SQLMessageDAOFactory.getDAO();
        // The ordering comes from the DAO query, and the collection is returned unchanged.
        return sqlMessageDAO.findWakeUpMessagesByAccountIdOrStbIdAndStatusOrdered(connection.getConnection(),
                accountDeviceTO.getAccountId(), accountDeviceTO.getDeviceId(), statuses);

    }
}
