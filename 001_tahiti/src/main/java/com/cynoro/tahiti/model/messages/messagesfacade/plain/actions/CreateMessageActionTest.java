/*
 * Tests message creation through the messages facade delegate, using strict EasyMock mocks in
 * place of the message DAO and the wake-up delegate. Setup installs the mocks in their factories
 * and teardown clears them. Each of ten rounds builds a random message for either an account or an
 * STB, records the expected DAO create call and, for a WAKEUP message, the matching alarm call. It
 * then replays the mocks, calls the facade and verifies.
 */
package com.cynoro.tahiti.model.messages.messagesfacade.plain.actions;

import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAO;
import com.cynoro.tahiti.model.messages.message.dao.SQLMessageDAOFactory;
import com.cynoro.tahiti.model.messages.message.to.MessageTO;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessageWakeUpTO;
import com.cynoro.tahiti.model.messages.messagesfacade.delegate.AbstractMessagesFacadeDelegate;
import com.cynoro.tahiti.model.messages.util.MessageTestUtils;
import com.cynoro.tahiti.model.messages.wakeupfacade.delegate.WakeUpFacadeDelegate;
import com.cynoro.tahiti.model.messages.wakeupfacade.delegate.WakeUpFacadeDelegateFactory;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;
import java.util.Random;

import org.easymock.IMocksControl;
import org.easymock.classextension.EasyMock;
import org.junit.Assert;
import org.junit.Test;

/**
 * messagesFacadeDelegate, which is used below, comes from AbstractMessagesFacadeDelegate, and so
 * do the hooks overridden here.
 */
public class CreateMessageActionTest extends AbstractMessagesFacadeDelegate {

    /** The SQL message DAO mock */
    private SQLMessageDAO sqlMessageDAOMock;

    /** The wake up facade delegate mock */
    private WakeUpFacadeDelegate wakeUpFacadeDelegatMock;

    /** The easyMock mocks control */
    private IMocksControl mocksControl;

    @Override
    public void facadeCustomSetUp() throws Exception {
        // Create EasyMock controls
        mocksControl = EasyMock.createStrictControl();

        sqlMessageDAOMock = mocksControl.createMock(SQLMessageDAO.class);
        wakeUpFacadeDelegatMock = mocksControl.createMock(WakeUpFacadeDelegate.class);

        // Set factories
        SQLMessageDAOFactory.setDAO(sqlMessageDAOMock);
        // The action gets its DAO and delegate from these factories, so it reaches the mocks
        // rather than real implementations.
        WakeUpFacadeDelegateFactory.setDelegate(wakeUpFacadeDelegatMock);
    }

    @Override
    public void facadeCustomTearDown() throws Exception {
        // Clearing both factories keeps the mocks from leaking into other tests.
        SQLMessageDAOFactory.setDAO(null);
        WakeUpFacadeDelegateFactory.setDelegate(null);
    }

    @Test
    public void testCreateMessage() throws Exception {
        Random r = new Random();

        // Generate random messages, each for an account id or an stbId
        for(int i=0 ; i<10 ; i++){
            // Reset drops the previous round's expectations and puts the control back into record
            // state.
            mocksControl.reset();

            // Choose account id or STB id
            Long accountId;
            Long stbId;
            // Exactly one id is set per message, so exactly one alarm branch of the action can
            // run.
            if(r.nextBoolean()){
                accountId = new Long(r.nextLong());
                stbId = null;
            }else{
                accountId = null;
                stbId = new Long(r.nextLong());
            }

            // Generate random message
            MessageTO generatedMessage;
            generatedMessage = MessageTestUtils.generateRandomMessage(stbId,accountId,null);

            // Messages to create must not have Id
            MessageTO messageToCreate = MessageTestUtils.cloneMessage(generatedMessage);
            // Checks that the clone is faithful. The id is then cleared because a message to
            // create has none, and the mock returns the original with its id.
            Assert.assertEquals(generatedMessage, messageToCreate);
            messageToCreate.setId(null);

            Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();

            // Record expectations
            EasyMock.expect(sqlMessageDAOMock.create(connection, messageToCreate)).andReturn(generatedMessage);

            // Mirrors the action's switch, expecting the account or STB alarm method that matches
            // the id set in this round.
            switch(generatedMessage.getType()){
            case WAKEUP:
                if(accountId!=null)
                    EasyMock.expect(wakeUpFacadeDelegatMock.setAccountWakeUpAlarm(accountId, ((MessageWakeUpTO) generatedMessage).getWakeUpDate())).andReturn((MessageWakeUpTO) generatedMessage);
                else if(stbId!=null)
                    EasyMock.expect(wakeUpFacadeDelegatMock.setSTBWakeUpAlarm(stbId, ((MessageWakeUpTO) generatedMessage).getWakeUpDate())).andReturn((MessageWakeUpTO) generatedMessage);
                break;
            default:
                break;
            }
            // After replay, verify fails if any recorded call did not happen or happened out of
            // order.
            mocksControl.replay();

            // Execute facade method
            messagesFacadeDelegate.createMessage(messageToCreate);

            // Verify expectations
            mocksControl.verify();
        }
    }
}
