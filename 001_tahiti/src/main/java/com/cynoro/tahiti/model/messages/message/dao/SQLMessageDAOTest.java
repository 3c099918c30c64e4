/*
 * JUnit tests run SQLMessageDAO against the connection supplied by AbstractCommonTestingDAO,
 * emptying stored messages in customSetUp. They cover a create/findById round trip, removal
 * followed by a failing lookup, and a randomized check of findByAccountIdOrStbIdWithStatus against
 * an in-memory filter over 1000 inserted messages. A last test runs a status update by account and
 * PMS id.
 */
package com.cynoro.tahiti.model.messages.message.dao;

import com.cynoro.tahiti.model.messages.message.to.MessageStatus;
import com.cynoro.tahiti.model.messages.message.to.MessageTO;
import com.cynoro.tahiti.model.messages.message.to.MessageType;
import com.cynoro.tahiti.model.messages.util.MessageTestUtils;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Random;

import org.apache.commons.collections.CollectionUtils;
import org.junit.Assert;
import org.junit.Test;

public class SQLMessageDAOTest extends AbstractCommonTestingDAO {

    private SQLMessageDAO sqlMessageDAO = SQLMessageDAOFactory.getDAO();

    /**
     * The field initializer calls getDAO, which declares InternalErrorException, and Java then
     * requires every constructor to declare that checked exception; that is why this empty
     * constructor throws Exception.
     */
    public SQLMessageDAOTest() throws Exception {
    }

    @Override
    protected void customSetUp() throws Exception {
        // Starting with no messages means lookups and the big search see only rows created by the
        // running test.
        sqlMessageDAO.removeAll(getConnection());
    }

    @Override
    protected void customTearDown() throws Exception {

    }

    @Test
    public void testFindById() throws InstanceNotFoundException, InternalErrorException {

        MessageTO testingMessage = MessageTestUtils.
                generateRandomMessage(new Long(1l), new Long(2l), null);

        MessageTO createdMessage = sqlMessageDAO.create(
                getConnection(), testingMessage);

        MessageTO returnedMessageTO = sqlMessageDAO.findById(
                getConnection(), createdMessage.getId());

        // The assertion depends on MessageTO.equals comparing the fields that create persists.
        Assert.assertEquals(createdMessage, returnedMessageTO);

    }

    @Test(expected = InstanceNotFoundException.class)
    public void testRemove() throws InstanceNotFoundException, InternalErrorException {

        MessageTO testingMessage = MessageTestUtils.
                generateRandomMessage(new Long(1l), new Long(2l), null);

        testingMessage = sqlMessageDAO.create(
                getConnection(), testingMessage);

        sqlMessageDAO.remove(getConnection(), testingMessage.getId());
        // After remove, this lookup must throw the InstanceNotFoundException the annotation
        // expects; if it returns normally the test fails.
        sqlMessageDAO.findById(getConnection(), testingMessage.getId());
    }

    /**
     * STB ids fall in 0..9 and account ids in 10..19, so the two ranges never overlap and an STB
     * id can never equal an account id.
     */
    private Long generateStbId() {
        return new Long(new Random().nextInt(10));
    }


    private Long generateAccountId() {
        return new Long(new Random().nextInt(10) + 10);
    }

    @Test
    public void findByAccountIdOrStbIdWithStatusAndType() throws InternalErrorException {

        int MESSAGES_INSERTED = 1000;

        Random rand = new Random();

        Calendar now = CalendarUtils.getCalendar();

        /*
         * Insertion of a large amount of MessageTO
         */

        Collection<MessageTO> createdAndNotExpiredMessages = new ArrayList<MessageTO>();

        for (int i = 0; i < MESSAGES_INSERTED; i++) {

            MessageTO messageTO = MessageTestUtils.generateRandomMessage();

            // Each message gets exactly one owner, either an STB or an account, never both; the
            // expected-set filter below relies on that.
            if (rand.nextBoolean()) {
                messageTO.setAccountId(null);
                messageTO.setStbId(generateStbId());

            } else {
                messageTO.setAccountId(generateAccountId());
                messageTO.setStbId(null);

            }

            MessageTO createdMessageTO = sqlMessageDAO.create(
                    getConnection(), messageTO);

            // The finder drops expired messages using the same now, so only unexpired ones go into
            // the pool the expected results are built from.
            if( ! messageTO.hasExpired(now)){
                createdAndNotExpiredMessages.add(createdMessageTO);
            }

        }

        /*
         * Search big test
         */

        for (int nTest = 0; nTest < 100; nTest++) {

            Long stbId = null;
            Long accountId = null;

            // The cases pick STB only, account only, both, or neither; with neither, the DAO
            // returns empty and the expected filter also keeps nothing, because each message has
            // one non-null id that never equals null.
            switch (rand.nextInt(4)) {
                case 0:
                    stbId = generateStbId();
                    break;
                case 1:
                    accountId = generateAccountId();
                    break;
                case 2:
                    stbId = generateStbId();
                    accountId = generateAccountId();
                    break;
                default:
                    break;
            }

            Collection<MessageStatus> statuses = new ArrayList<MessageStatus>();

            // Draws values().length random statuses and keeps the distinct ones, giving a random
            // non-empty subset; e.g. draws READ, SENT, READ, NOTREAD yield [READ, SENT, NOTREAD].
            for(int i = 0; i < MessageStatus.values().length; i++) {

                MessageStatus status = MessageTestUtils.generateRandomMessageStatus();

                if(! statuses.contains(status)) {
                    statuses.add(status);
                }
            }


            /*
             * Find expected messages
             */

            Collection<MessageTO> expected = new ArrayList<MessageTO>();

            for (MessageTO created : createdAndNotExpiredMessages) {

                // Mirrors the DAO's OR over ids: an STB-owned message matches when its stbId
                // equals the chosen stbId, an account-owned one when its accountId matches; e.g.
                // stbId 3 with accountId 12 keeps messages of STB 3 or account 12.
                if ((created.getStbId() == null || created.getStbId().equals(stbId)) &&
                        (created.getAccountId() == null || created.getAccountId().equals(accountId)) &&
                    statuses.contains(created.getStatus())) {

                    expected.add(created);
                }
            }

            /*
             * Executing method and retrieve actual collection
             */

            Collection<MessageTO> actual = sqlMessageDAO.
                    findByAccountIdOrStbIdWithStatus(
                    		getConnection(), accountId, stbId, statuses, now);

            // isEqualCollection compares elements and their counts using equals, so the
            // creationDate ordering of actual does not matter.
            Assert.assertTrue(
                    "expected and actual doesn't contain the same messages",
                    CollectionUtils.isEqualCollection(actual, expected)
            );

        }
    }


    @Test
    public void updateStateByAccountIdAndMessageIdPMS() throws InstanceNotFoundException, InternalErrorException {

    	Long accountId = new Long(1l);

		MessageTO messageTO = MessageTestUtils.generateRandomMessageByType(MessageType.MAIL);

		// The message is created with a null PMS id and the update then filters on that same null;
		// the test only checks that the call completes without throwing.
		messageTO.setMessageIdPMS(null);
		messageTO.setAccountId(accountId);

		MessageTO created = sqlMessageDAO.create(getConnection(), messageTO);

		sqlMessageDAO.updateStateByAccountIdAndMessageIdPMS(getConnection(), created.getAccountId(), created.getMessageIdPMS(),
				MessageStatus.DELETED, Calendar.getInstance());

    }


}
