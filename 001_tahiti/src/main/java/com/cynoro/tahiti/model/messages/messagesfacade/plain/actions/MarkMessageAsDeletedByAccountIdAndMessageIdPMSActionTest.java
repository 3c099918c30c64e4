/*
 * Checks the PMS-initiated delete path. A mocked accounting facade resolves the session accounting
 * id to accounts, and the message with the given PMS id is then marked DELETED for each account.
 * The single test records one account lookup and one state update, runs the facade method, and
 * verifies that both calls happened in that order.
 */
package com.cynoro.tahiti.model.messages.messagesfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAO;
import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAOFactory;
import com.cynoro.tahiti.model.messages.message.to.MessageStatus;
import com.cynoro.tahiti.model.messages.messagesfacade.delegate.AbstractMessagesFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.util.sql.DataSourceLocator;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Random;

import org.easymock.IMocksControl;
import org.easymock.classextension.EasyMock;
import org.junit.Test;

public class MarkMessageAsDeletedByAccountIdAndMessageIdPMSActionTest extends AbstractMessagesFacadeDelegate {
    private SQLMessageDAO sqlMessageDAOMock;
    private AccountingFacadeDelegate accountingFacadeDelegateMock;

    private IMocksControl mocksControl;

    public void facadeCustomSetUp() throws Exception {
        // Uses the class-extension EasyMock entry point; the strict control makes the
        // lookup-then-update order part of the check.
        mocksControl = EasyMock.createStrictControl();
        sqlMessageDAOMock = mocksControl.createMock(SQLMessageDAO.class);
        accountingFacadeDelegateMock = mocksControl.createMock(AccountingFacadeDelegate.class);
        SQLMessageDAOFactory.setDAO(sqlMessageDAOMock);
        AccountingFacadeDelegateFactory.setDelegate(accountingFacadeDelegateMock);
        // Fixes the value CalendarUtils returns, so serverDate below equals the calendar the
        // action reads, which the update expectation needs in order to match.
        CalendarUtils.setNow(CalendarUtils.getCalendar());    
    }
    
    public void facadeCustomTearDown() throws Exception {
        SQLMessageDAOFactory.setDAO(null);
        AccountingFacadeDelegateFactory.setDelegate(null);
        MappingFacadeDelegateFactory.setDelegate(null);
        CalendarUtils.setNow(null);
    }

    @Test
    public void testMarkMessageAsDelete() throws  Exception{
        Random r = new Random();
        String messageIdPMS = "1234";
        Long accountId = new Long(r.nextLong());
        String sessionAccountId = "123";
        Calendar serverDate = CalendarUtils.getCalendar();
        Collection<AccountTO> accountTOs = new ArrayList<AccountTO>();
        // Only the account id is set, since the action reads nothing else from an account.
        AccountTO account = new AccountTO(accountId, null, null, null, null, null, null);
        // With one account exactly one update is expected, because the action issues one update
        // per account found.
        accountTOs.add(account);
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
        try {
            EasyMock.expect(accountingFacadeDelegateMock.findAccountsBySessionAccountingId(sessionAccountId)).andReturn(accountTOs);
            // Recorded with the connection opened here, so the action's update must receive an
            // equal connection for the expectation to match.
            sqlMessageDAOMock.updateStateByAccountIdAndMessageIdPMS(connection, accountId, messageIdPMS, MessageStatus.DELETED, serverDate);
            mocksControl.replay();
            messagesFacadeDelegate.markMessageAsDeletedBySessionAccountIdAndMessageIdPMSFromPMS(sessionAccountId, messageIdPMS);
            mocksControl.verify();
        } finally {
            connection.close();
        }
    }
}
