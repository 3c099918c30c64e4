/*
 * Tests the pending-message lookup through the messages facade delegate, using a strict mock
 * message DAO and a CalendarUtils clock pinned to one instant. The mocked query returns ten random
 * messages, each addressed to the account or to the device and each either NOTREAD or SENT. The
 * test expects one update to SENT for each NOTREAD message, in collection order. It then checks
 * that the result holds exactly the returned messages.
 */
package com.cynoro.tahiti.model.messages.messagesfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAO;
import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAOFactory;
import com.cynoro.tahiti.model.messages.message.to.MessageStatus;
import com.cynoro.tahiti.model.messages.message.to.MessageTO;
import com.cynoro.tahiti.model.messages.messagesfacade.delegate.AbstractMessagesFacadeDelegate;
import com.cynoro.tahiti.model.messages.util.MessageTestUtils;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.util.sql.DataSourceLocator;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Random;

import junit.framework.Assert;

import org.apache.commons.collections.CollectionUtils;
import org.easymock.Capture;
import org.easymock.IAnswer;
import org.easymock.IMocksControl;
import org.easymock.classextension.EasyMock;
import org.junit.Test;

public class FindPendingMessagesActionTest extends AbstractMessagesFacadeDelegate {

    /** The SQL message DAO mock */
    private SQLMessageDAO sqlMessageDAOMock;

    /** The mapping facade delegate mock */
    private MappingFacadeDelegate mappingFacadeDelegateMock;

    /** The easyMock mocks control */
    private IMocksControl mocksControl;

    @Override
    public void facadeCustomSetUp() throws Exception {
        // Create EasyMock controls
        mocksControl = EasyMock.createStrictControl();

        sqlMessageDAOMock = mocksControl.createMock(SQLMessageDAO.class);

        // Set factories
        SQLMessageDAOFactory.setDAO(sqlMessageDAOMock);
        MappingFacadeDelegateFactory.setDelegate(mappingFacadeDelegateMock);

        // Set CalendarUtils class to always return now
        CalendarUtils.setNow(CalendarUtils.getCalendar());
    }

    @Override
    public void facadeCustomTearDown() throws Exception {
        // Reset factories
        SQLMessageDAOFactory.setDAO(null);
        MappingFacadeDelegateFactory.setDelegate(null);

        // Reset CalendarUtils class
        CalendarUtils.setNow(null);
    }

    @Test
    public void testFindPendingAccountMessages() throws Exception {
        Random r = new Random();

        // Generate a random tuple to send the request
        Long accountId = new Long(r.nextLong());
        Long deviceId = new Long(r.nextLong());
        AccountDeviceTO accountDeviceTO = AccountDeviceTO.createInstance(deviceId, accountId, null, null);

        // Current date
        Calendar currentDate = CalendarUtils.getCalendar();

        // Collection of messages returned
        Collection<MessageTO> messageTOs = new ArrayList<MessageTO>();

        // Generate messages for account or STB (each state not-read or sent)
        for(int i=0 ; i<10 ; i++){
            Long accountIdTmp;
            Long deviceIdTmp;
            // Messages carry either the account id or the device id, which covers both sides of
            // the account-or-STB query.
            if(r.nextBoolean()){
                accountIdTmp = accountId;
                deviceIdTmp = null;
            }else{
                accountIdTmp = null;
                deviceIdTmp = deviceId;
            }
            MessageTO messageTO = MessageTestUtils.generateRandomMessage(deviceIdTmp,accountIdTmp,null);

            // Only the two states that the action searches for are used.
            MessageStatus messageStatus = r.nextBoolean() ? MessageStatus.NOTREAD : MessageStatus.SENT;
            messageTO.setStatus(messageStatus);
            messageTOs.add(messageTO);
        }

        // Create a capture object to the method to find pending messages
        final Collection<MessageTO> finalMessageTOs = messageTOs;
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
        try {
        // The capture records the status collection the action passes, so the answer below can
        // inspect it when the call happens.
        final Capture<Collection<MessageStatus>> captured = new Capture<Collection<MessageStatus>>();
        EasyMock.expect(sqlMessageDAOMock.findByAccountIdOrStbIdWithStatus(EasyMock.eq(connection), EasyMock.eq(accountId),
                EasyMock.eq(deviceId), EasyMock.capture(captured), EasyMock.eq(currentDate))).andAnswer(new IAnswer<Collection<MessageTO>>() {
            // Check that status searched are right
            @Override
            public Collection<MessageTO> answer() throws Throwable {
                    Collection<MessageStatus> messageStatuses = captured.getValue();
                    // Fails unless both NOTREAD and SENT are requested. A request that also
                    // includes other statuses would still pass this check.
                    if(messageStatuses==null || !(messageStatuses.contains(MessageStatus.NOTREAD) && messageStatuses.contains(MessageStatus.SENT)))
                        Assert.fail("findPendingMessages should look for messages with states: NOTREAD and SENT");
                return finalMessageTOs;
            }
        });

        // Set update status calls
        for(MessageTO pendingMessage : messageTOs){
            // In record state these void calls become expectations. Under the strict control they
            // must match the action's loop order over the same collection, and SENT messages get
            // no expected call.
            if(pendingMessage.getStatus().equals(MessageStatus.NOTREAD))
                sqlMessageDAOMock.updateState(connection, pendingMessage.getId(), MessageStatus.SENT, currentDate);
        }

        mocksControl.replay();

        // Perform test
        Collection<MessageTO> resultMessages = messagesFacadeDelegate.findPendingMessages(accountDeviceTO);

        // Verify expectations
        mocksControl.verify();

        // Should return all pending messages
        Assert.assertTrue(CollectionUtils.isEqualCollection(messageTOs, resultMessages));
        } finally {
            // The connection comes from a real data source, so it is closed even when an assertion
            // fails.
            connection.close();
        }
    }
}
