package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AbstractAccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.accountrecordingchannel.dao.SQLAccountRecordingChannelDAO;
import com.cynoro.tahiti.model.accounting.accountrecordingchannel.dao.SQLAccountRecordingChannelDAOFactory;
import com.cynoro.tahiti.model.accounting.accountrecordingchannel.to.AccountRecordingChannelTO;
import com.cynoro.tahiti.model.media.mediafacade.util.MediaUtilities;
import com.cynoro.util.sql.DataSourceLocator;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;

public class UpdateListAccountRecordingsChannelsActionTest extends AbstractAccountingFacadeDelegate {

    private SQLAccountRecordingChannelDAO sqlAccountRecordingChannelDAOMock;
    private MediaUtilities mediaUtilitiesMock;
    private AccountingFacadeDelegate accountingFacadeDelegateMock;
    private IMocksControl mocksControl;

    @Override
    protected void facadeCustomSetUp() throws Exception {
        // A strict control checks call order across every mock it creates, so the lookup must come
        // before the creates.
        mocksControl = EasyMock.createStrictControl();
        sqlAccountRecordingChannelDAOMock = mocksControl.createMock(SQLAccountRecordingChannelDAO.class);
        // MediaUtilities is mocked with the class-extension API because it is a class, not an
        // interface.
        mediaUtilitiesMock = org.easymock.classextension.EasyMock.createMock(MediaUtilities.class);
        // Installing the mock as the singleton means any code that reaches MediaUtilities hits a
        // mock with no expectations, so any such call fails.
        MediaUtilities.setInstance(mediaUtilitiesMock);
        accountingFacadeDelegateMock = mocksControl.createMock(AccountingFacadeDelegate.class);
        SQLAccountRecordingChannelDAOFactory.setDAO(sqlAccountRecordingChannelDAOMock);
        // The delegate is installed so that the action's factory lookup returns the scripted mock.
        AccountingFacadeDelegateFactory.setDelegate(accountingFacadeDelegateMock);
    }

    @Override
    protected void facadeCustomTearDown() throws Exception {
        // Clears the installed DAO and MediaUtilities so later tests don't reuse these mocks; the
        // delegate factory is not reset here.
        SQLAccountRecordingChannelDAOFactory.setDAO(null);
        MediaUtilities.setInstance(null);
    }

    /**
     * Builds an entry with random ids, a random active flag and a confirmation date one day
     * (86,400,000 ms) before now.
     */
    private AccountRecordingChannelTO generateRandomAccountRecordingChannelTO() {
        Random rand = new Random();

        Long accountRecordingChannelId = new Long(rand.nextLong());
        Long accountId = new Long(rand.nextLong());
        String vodkatvChannelId = new StringBuilder("vodkatvChannelId-").append(rand.nextInt()).toString();
        Calendar recConfirmDate = CalendarUtils.getCalendar((new Date().getTime() - 86400000));
        boolean recActive = rand.nextBoolean();

        return new AccountRecordingChannelTO(accountRecordingChannelId, accountId, vodkatvChannelId, recConfirmDate, recActive);
    }

    /**
     * Same as the method above, except that the caller chooses the first id.
     */
    private AccountRecordingChannelTO generateRandomAccountRecordingChannelTO(Long accountRecordingChannelId) {
        Random rand = new Random();

        Long accountId = new Long(rand.nextLong());
        String vodkatvChannelId = new StringBuilder("vodkatvChannelId-").append(rand.nextInt()).toString();
        Calendar recConfirmDate = CalendarUtils.getCalendar((new Date().getTime() - 86400000));
        boolean recActive = rand.nextBoolean();

        return new AccountRecordingChannelTO(accountRecordingChannelId, accountId, vodkatvChannelId, recConfirmDate, recActive);
    }

    @Test
    public void updateListAccountRecordingChannel() throws Exception {
        Random rand = new Random();
        // Each of the 10 entries should produce exactly one create, as scripted by times(ITEMS)
        // below.
        final int ITEMS = 10;
        Long accountId = new Long(rand.nextLong());
        Collection<AccountRecordingChannelTO> listTOs = new ArrayList<AccountRecordingChannelTO>();
        HashMap<String, AccountRecordingChannelTO> hashMapTOs = new HashMap<String, AccountRecordingChannelTO>();
        for (int i = 0; i < ITEMS; i++) {
            // Each channel id takes a random int suffix, so the ten ids are expected to differ.
            AccountRecordingChannelTO to = generateRandomAccountRecordingChannelTO(accountId);
            listTOs.add(to);
            hashMapTOs.put(to.getVodkatvChannelId(), to);
        }

        // A real connection is opened from the named data source, and the create expectations are
        // matched against it with eq.
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
        try {

        // An empty stored list sends every submitted entry down the create branch, so no update
        // call is expected.
        EasyMock.expect(accountingFacadeDelegateMock.findAccountRecordingChannelsByAccountId(EasyMock.eq(accountId))).andReturn(new ArrayList<AccountRecordingChannelTO>()).once();
        // isA accepts any AccountRecordingChannelTO, so the test checks the number of creates, not
        // their contents.
        EasyMock
                .expect(
                        sqlAccountRecordingChannelDAOMock.create(EasyMock.eq(connection),
                                EasyMock.isA(AccountRecordingChannelTO.class))).andReturn(generateRandomAccountRecordingChannelTO()).times(ITEMS);

        // Order checking is turned on for the MediaUtilities mock, which has no recorded calls.
        org.easymock.classextension.EasyMock.checkOrder(mediaUtilitiesMock, true);

        mocksControl.replay();
        org.easymock.classextension.EasyMock.replay(mediaUtilitiesMock);

        // Runs through the inherited facade delegate, which is expected to reach the action and
        // the mocks installed above.
        accountingFacadeDelegate.updateListAccountRecordingsChannels(accountId, listTOs);

        // Verification fails if the lookup or any of the ten creates did not happen in order.
        mocksControl.verify();
        org.easymock.classextension.EasyMock.verify(mediaUtilitiesMock);
        } finally {
            // Closed in finally so that a failed expectation doesn't leak the real connection.
            connection.close();
        }
    }

}
