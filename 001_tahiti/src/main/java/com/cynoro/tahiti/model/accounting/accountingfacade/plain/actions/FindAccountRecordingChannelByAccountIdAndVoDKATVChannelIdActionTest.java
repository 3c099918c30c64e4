/*
 * Unit test for the facade path that finds one account recording channel by account id and channel
 * id. Setup swaps EasyMock strict mocks into the DAO factory and the delegate factory. The test
 * records one expected DAO call that returns a generated TO, replays, calls the inherited
 * accountingFacadeDelegate and checks that it returns that TO, then verifies the mock. Teardown
 * clears both factories.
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
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import junit.framework.Assert;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;

public class FindAccountRecordingChannelByAccountIdAndVoDKATVChannelIdActionTest 
	extends AbstractAccountingFacadeDelegate{

	private SQLAccountRecordingChannelDAO sqlAccountRecordingChannelDAOMock = null;
	
	private AccountingFacadeDelegate accountingFacadeDelegateMock = null;
	
	private IMocksControl mocksControl = null;
	
	@Override
	protected void facadeCustomSetUp() throws Exception {
		// A strict control checks call order as well as count across every mock it creates, so any
		// call on either mock that is not recorded below fails the test.
		mocksControl = EasyMock.createStrictControl();
		this.sqlAccountRecordingChannelDAOMock = 
				mocksControl.createMock(SQLAccountRecordingChannelDAO.class);

		this.accountingFacadeDelegateMock = 
				mocksControl.createMock(AccountingFacadeDelegate.class);
		
		SQLAccountRecordingChannelDAOFactory.setDAO(sqlAccountRecordingChannelDAOMock);
		AccountingFacadeDelegateFactory.setDelegate(accountingFacadeDelegateMock);
				
	}
	
	@Override
	protected void facadeCustomTearDown() throws Exception {
		// Resetting the static factories to null keeps these mocks from leaking into other tests
		// that read the same factories.
		SQLAccountRecordingChannelDAOFactory.setDAO(null);
		AccountingFacadeDelegateFactory.setDelegate(null);		
	}

	private AccountRecordingChannelTO generateRandomRecordingChannelTOByAccountIdAndChannel(Long accountId,
				String vodkatvChannelId) {
		Random rand = new Random();
		Long accountRecordingChannelId = new Long(rand.nextLong());
		// one day before now
		Calendar recConfirmDate = CalendarUtils.getCalendar(new Date().getTime() - 86400000L);
		boolean recActive = rand.nextBoolean();
		
		return new AccountRecordingChannelTO(accountRecordingChannelId, accountId, vodkatvChannelId, 
				recConfirmDate, recActive);
	}
	
	@Test
	public void findAccountRecordingChannelByAccountIdAndVoDKATVChannelId() throws Exception{
		Random rand = new Random();
		Long accountId = new Long(rand.nextLong());
		String vodkatvChannelId = new StringBuilder("vodkatvChannelId").append(rand.nextInt()).toString();
		
		AccountRecordingChannelTO accountRecordingChannelTO = this.generateRandomRecordingChannelTOByAccountIdAndChannel(accountId, vodkatvChannelId);
		
		// A real connection from the TAHITi-DS data source is opened so that the expectation can
		// match it with eq; the finally block closes it whatever the outcome.
		Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
		try {
		
		// once() followed by verify() requires exactly one DAO call with equal connection, account
		// id and channel id; a call with other arguments fails the match.
		EasyMock.expect(sqlAccountRecordingChannelDAOMock.findByAccountIdAndVoDKATVChannelId(EasyMock.eq(connection), 
					EasyMock.eq(accountId), EasyMock.eq(vodkatvChannelId))).andReturn(accountRecordingChannelTO).once();
		
		mocksControl.replay();

		Assert.assertEquals(accountRecordingChannelTO, accountingFacadeDelegate.
							findAccountRecordingChannelByAccountIdAndVoDKATVChannelId(accountId, vodkatvChannelId));
		
		mocksControl.verify();
		} finally {
			connection.close();
		}
	}
}
