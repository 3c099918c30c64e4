/*
 * Checks that deleting a message from a client makes the right collaborator calls. It puts mocks
 * into the DAO and delegate factories and repeats the action's branching inside the test. Each of
 * ten rounds builds a random device and message, records the calls the action should make, runs
 * markMessageAsDeleted through the inherited facade delegate and verifies them. Setup pins the
 * clock with CalendarUtils.setNow, and teardown clears the factories and the clock.
 */
package com.cynoro.tahiti.model.messages.messagesfacade.plain.actions;

import com.interoud.pms.pmsinterfacefacade.delegate.PMSInterfaceFacadeDelegate;
import com.interoud.pms.pmsinterfacefacade.delegate.PMSInterfaceFacadeDelegateFactory;
import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAO;
import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAOFactory;
import com.cynoro.tahiti.model.messages.message.to.MessageStatus;
import com.cynoro.tahiti.model.messages.message.to.MessageTO;
import com.cynoro.tahiti.model.messages.messagesfacade.delegate.AbstractMessagesFacadeDelegate;
import com.cynoro.tahiti.model.messages.messagesfacade.delegate.MessagesFacadeDelegate;
import com.cynoro.tahiti.model.messages.messagesfacade.delegate.MessagesFacadeDelegateFactory;
import com.cynoro.tahiti.model.messages.util.MessageTestUtils;
import com.cynoro.tahiti.model.messages.wakeupfacade.delegate.WakeUpFacadeDelegate;
import com.cynoro.tahiti.model.messages.wakeupfacade.delegate.WakeUpFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.generator.Generators;
import com.cynoro.util.sql.DataSourceLocator;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Random;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;

public class MarkMessageAsDeletedActionTest extends AbstractMessagesFacadeDelegate {
    private SQLMessageDAO sqlMessageDAOMock;
    private PMSInterfaceFacadeDelegate pmsFacadeDelegateMock;
    private WakeUpFacadeDelegate wakeUpFacadeDelegateMock;
    private MessagesFacadeDelegate messagesFacadeDelegateMock;

    private IMocksControl mocksControl;

    public void facadeCustomSetUp() throws Exception {
        // A strict control checks both the calls and their order across all four mocks, so the
        // lookup, the PMS call and the state update must come in the same order as in
        // MarkMessageAsDeletedAction.
        mocksControl = EasyMock.createStrictControl();
        sqlMessageDAOMock = mocksControl.createMock(SQLMessageDAO.class);
        pmsFacadeDelegateMock = mocksControl.createMock(PMSInterfaceFacadeDelegate.class);
        wakeUpFacadeDelegateMock = mocksControl.createMock(WakeUpFacadeDelegate.class);
        messagesFacadeDelegateMock = mocksControl.createMock(MessagesFacadeDelegate.class);
        SQLMessageDAOFactory.setDAO(sqlMessageDAOMock);
        PMSInterfaceFacadeDelegateFactory.setDelegate(pmsFacadeDelegateMock);
        WakeUpFacadeDelegateFactory.setDelegate(wakeUpFacadeDelegateMock);
        MessagesFacadeDelegateFactory.setDelegate(messagesFacadeDelegateMock);
        // The Calendar recorded below and the one the action reads must be equal for the
        // updateStateByMessageId expectation to match, and the test relies on setNow for that.
        CalendarUtils.setNow(CalendarUtils.getCalendar());
    }
    
    public void facadeCustomTearDown() throws Exception {
        SQLMessageDAOFactory.setDAO(null);
        AccountingFacadeDelegateFactory.setDelegate(null);
        MappingFacadeDelegateFactory.setDelegate(null);
        PMSInterfaceFacadeDelegateFactory.setDelegate(null);
        WakeUpFacadeDelegateFactory.setDelegate(null);
        MessagesFacadeDelegateFactory.setDelegate(null);
        CalendarUtils.setNow(null);
    }

    @Test
    public void testMarkMessageAsDeleteFromClient() throws  Exception{
        Random r = new Random();
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
        try {

        for(int i = 0; i < 10 ; i ++){
            // Reset drops the expectations and replay state of the previous round, so each round
            // records afresh.
            mocksControl.reset();
            AccountDeviceTO accountDeviceTO = Generators.generateAccountDeviceTO();
            MessageTO messageTO = MessageTestUtils.generateRandomMessage();

            // Gives the message the same owner as the device: the account id when the device has
            // one, otherwise the device id as STB id, with the other field left null.
            if(accountDeviceTO.getAccountId() != null) {
                messageTO.setStbId(null);
                messageTO.setAccountId(accountDeviceTO.getAccountId());
            } else {
                messageTO.setAccountId(null);
                messageTO.setStbId(accountDeviceTO.getDeviceId());
            }

            // About half the rounds clear the PMS id, so across ten rounds both the with-PMS and
            // without-PMS paths of the default branch are usually exercised.
            if(r.nextBoolean()) {
                messageTO.setMessageIdPMS(null);
            }

            EasyMock.expect(messagesFacadeDelegateMock.findMessageById(messageTO.getId())).andReturn(messageTO);

            // Mirrors the action's switch; while recording, these void calls on the mocks only
            // register expectations.
            switch (messageTO.getType()) {
                case WAKEUP:
                    wakeUpFacadeDelegateMock.clearWakeUpAlarmFromClient(accountDeviceTO, messageTO.getId());
                    break;
                default:
                    if (messageTO.getMessageIdPMS() != null) {
                        pmsFacadeDelegateMock.deleteMessage(accountDeviceTO.getSessionAccountingId(), messageTO.getMessageIdPMS());
                    }
                    Calendar now = CalendarUtils.getCalendar();
                    // The expectation names the connection opened above, so it matches only if the
                    // action's update receives an equal connection.
                    sqlMessageDAOMock.updateStateByMessageId(connection, messageTO.getId(), MessageStatus.DELETED, now);
                    break;
            }
            mocksControl.replay();

            messagesFacadeDelegate.markMessageAsDeleted(messageTO.getId(), accountDeviceTO);

            // Fails the round if any recorded call never happened; unexpected or out-of-order
            // calls already fail while the action runs.
            mocksControl.verify();
        }
        } finally {
            // Closes the connection even when a round fails.
            connection.close();
        }
    }
}
