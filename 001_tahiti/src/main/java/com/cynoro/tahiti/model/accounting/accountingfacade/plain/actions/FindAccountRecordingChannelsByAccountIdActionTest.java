/*
 * Unit test for the facade path that lists an account's recording channels. Setup puts strict
 * EasyMock mocks into the recording-channel DAO factory and the delegate factory. The test builds
 * a one-element collection holding a random TO, expects one findByAccountId call that returns it,
 * and replays. It then asserts that the inherited accountingFacadeDelegate returns an equal
 * collection and verifies the mock. Teardown clears both factories.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AbstractAccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.accountrecordingchannel.dao.SQLAccountRecordingChannelDAO;
import com.cynoro.tahiti.model.accounting.accountrecordingchannel.dao.SQLAccountRecordingChannelDAOFactory;
import com.cynoro.tahiti.model.accounting.accountrecordingchannel.to.AccountRecordingChannelTO;
import com.cynoro.util.sql.DataSourceLocator;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Random;

import junit.framework.Assert;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;

public class FindAccountRecordingChannelsByAccountIdActionTest 
	extends AbstractAccountingFacadeDelegate{

	private SQLAccountRecordingChannelDAO sqlAccountRecordingChannelDAOMock = null;
	
	private AccountingFacadeDelegate accountingFacadeDelegateMock = null;
	
	private IMocksControl mocksControl = null;
	
	@Override
	protected void facadeCustomSetUp() throws Exception {
		// Under a strict control, every mock made here fails on any call that was not recorded and
		// on recorded calls made out of order.
		mocksControl = EasyMock.createStrictControl();
		this.sqlAccountRecordingChannelDAOMock = 
				mocksControl.createMock(SQLAccountRecordingChannelDAO.class);

		this.accountingFacadeDelegateMock = 
				mocksControl.createMock(AccountingFacadeDelegate.class);
		
		SQLAccountRecordingChannelDAOFactory.setDAO(sqlAccountRecordingChannelDAOMock);
		// The delegate mock gets no expectations, so under the strict control any call that
		// reaches it fails the test.
		AccountingFacadeDelegateFactory.setDelegate(accountingFacadeDelegateMock);
				
	}
	
	@Override
	protected void facadeCustomTearDown() throws Exception {
		// Both static factories are reset to null so these mocks are not seen by later tests.
		SQLAccountRecordingChannelDAOFactory.setDAO(null);
		AccountingFacadeDelegateFactory.setDelegate(null);		
	}

	private AccountRecordingChannelTO generateRandomRecordingChannelTOByAccountId(Long accountId) {
		Random rand = new Random();
		Long accountRecordingChannelId = new Long(rand.nextLong());
		// The channel id is a fixed prefix plus a random int; for example, nextInt() = -42 gives
		// vodkatvChannelId-42.
		String vodkatvChannelId = new StringBuilder("vodkatvChannelId").append(rand.nextInt()).toString();
		// one day before now
		Calendar recConfirmDate = CalendarUtils.getCalendar(new Date().getTime() - 86400000L);
		boolean recActive = rand.nextBoolean();
		
		return new AccountRecordingChannelTO(accountRecordingChannelId, accountId, vodkatvChannelId, 
				recConfirmDate, recActive);
	}
	
	@Test
	public void findAccountRecordingChanneslByAccountIdAndVoDKATVChannelId() throws Exception{
		Random rand = new Random();
		Long accountId = new Long(rand.nextLong());
		
		AccountRecordingChannelTO accountRecordingChannelTO = this.generateRandomRecordingChannelTOByAccountId(accountId);
		
		Collection<AccountRecordingChannelTO> collectionTOs = new ArrayList<AccountRecordingChannelTO>();
		collectionTOs.add(accountRecordingChannelTO);
		
		// A real connection is opened to serve as the argument that the DAO expectation matches
		// with eq, and it is closed in finally even when an assertion fails.
		Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
		try {
		
		EasyMock.expect(sqlAccountRecordingChannelDAOMock.findByAccountId(EasyMock.eq(connection), 
					EasyMock.eq(accountId))).andReturn(collectionTOs).once();
		
		mocksControl.replay();

		// assertEquals calls equals on the expected ArrayList, which matches only a List with
		// equal elements in the same order.
		Assert.assertEquals(collectionTOs, accountingFacadeDelegate.findAccountRecordingChannelsByAccountId(accountId));
		
		mocksControl.verify();
		} finally {
			connection.close();
		}
	}
}
