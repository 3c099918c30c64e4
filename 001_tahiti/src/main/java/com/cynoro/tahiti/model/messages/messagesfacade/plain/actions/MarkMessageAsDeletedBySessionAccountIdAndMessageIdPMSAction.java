/*
 * Marks a message as DELETED, on a PMS request, for every account linked to a session accounting
 * id. The accounts are looked up through the accounting facade. Each then gets one DAO update
 * matching that account id and the PMS message id, all on the caller's transactional connection.
 */
package com.cynoro.tahiti.model.messages.messagesfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAO;
import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAOFactory;
import com.cynoro.tahiti.model.messages.message.to.MessageStatus;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MarkMessageAsDeletedBySessionAccountIdAndMessageIdPMSAction implements TransactionalPlainAction {
    private final Logger logger = LoggerFactory.getLogger(this.getClass());
    private String sessionAccountId;
    private String messageIdPMS;

    public MarkMessageAsDeletedBySessionAccountIdAndMessageIdPMSAction(String sessionAccountId, String messageIdPMS) {
        this.sessionAccountId = sessionAccountId;
        this.messageIdPMS = messageIdPMS;
    }

    public Object execute(DataConnection connection)
            throws  InstanceNotFoundException,InternalErrorException{

        AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
        SQLMessageDAO sqlMessageDAO = SQLMessageDAOFactory.getDAO();

        // Read once before the loop, so every account's update carries the same timestamp.
        Calendar now = CalendarUtils.getCalendar();
        Collection<AccountTO> accountTOs = accountingFacadeDelegate.findAccountsBySessionAccountingId(sessionAccountId);
        // With two accounts, say 7 and 9, the DAO is called twice with the same messageIdPMS and
        // time; an empty result updates nothing and only logs.
        if(accountTOs.size() > 0) {
            for(AccountTO accountTO : accountTOs) {
                sqlMessageDAO.updateStateByAccountIdAndMessageIdPMS(connection.getConnection(), accountTO.getAccountId(), messageIdPMS, MessageStatus.DELETED, now);
            }
        }
        else
            logger.info(new StringBuilder().append("delete message: accounts has not found for session account id: ").append(sessionAccountId).toString());
        // Always returns null; the action's only effect is the update of the message rows.
        return null;
    }
}
