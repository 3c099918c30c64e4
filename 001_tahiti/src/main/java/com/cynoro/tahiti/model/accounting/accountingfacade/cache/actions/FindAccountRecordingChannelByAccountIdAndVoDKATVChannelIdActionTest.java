/*
 * Tests the recording-channel lookup in two ways. One goes through the base class's caching
 * delegate, with CacheProcessor's static process call mocked by PowerMock to check the cache key
 * and the returned value. The other calls the action directly against a strict EasyMock delegate,
 * once for a normal lookup and once for an InstanceNotFoundException that must pass through
 * execute. The setup hook from AbstractAccountingFacadeDelegate creates the mock control and the
 * delegate mock. Identifiers are random on each run.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AbstractAccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountrecordingchannel.to.AccountRecordingChannelTO;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import junit.framework.Assert;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.powermock.api.easymock.PowerMock;
import org.powermock.core.classloader.annotations.PrepareForTest;
import org.powermock.modules.junit4.PowerMockRunner;

/**
 * Test for {@link FindAccountRecordingChannelByAccountIdAndVoDKATVChannelIdAction}.
 * 
 */
@RunWith(PowerMockRunner.class)
public class FindAccountRecordingChannelByAccountIdAndVoDKATVChannelIdActionTest extends
		AbstractAccountingFacadeDelegate {

	/**
	 * Delegate that should be mocked. This is used by the strict mock control.
	 */
	private AccountingFacadeDelegate accountingFacadeDelegateMock;

	/**
	 * Control used to do the mocks strict order.
	 */
	private IMocksControl mocksControl;

	/* (non-Javadoc)
	 * @see com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AbstractAccountingFacadeDelegate#facadeCustomSetUp()
	 */
	@Override
	protected void facadeCustomSetUp() throws Exception {
		// A strict control also checks the order of expected calls across all of its mocks, and
		// each test here expects exactly one delegate call.
		this.mocksControl = EasyMock.createStrictControl();
		this.accountingFacadeDelegateMock = mocksControl.createMock(AccountingFacadeDelegate.class);
	}

	/**
	 * Non implemented.
	 * 
	 * @throws Exception
	 */
	@Override
	protected void facadeCustomTearDown() throws Exception {
		/* Nothing to do in tear down. */
	}

	/**
	 * Return a well-formed AccountRecordingChannelTO instance for a given account 
	 * and a channel.
	 * 
	 * @param accountId
	 * @param vodkatvChannelId
	 * @return
	 */
	private AccountRecordingChannelTO generateRandomRecordingChannelTOByAccountIdAndChannel(Long accountId, 
			String vodkatvChannelId) {
		Random rand = new Random();
		Long accountRecordingChannelId = new Long(rand.nextLong());
		
		// 86400000 ms is 24 × 60 × 60 × 1000, so the confirmation date is one day before now.
		Calendar recConfirmDate = CalendarUtils.getCalendar(new Date().getTime() - 86400000L);
		boolean recActive = rand.nextBoolean();
		
		// Builds a channel record for exactly the given account and channel with a random id and
		// active flag, so tests can compare it with what the lookup returns.
		AccountRecordingChannelTO accountRecordingChannelTO = 
			new AccountRecordingChannelTO(accountRecordingChannelId, accountId, vodkatvChannelId, recConfirmDate, recActive);
		return accountRecordingChannelTO;
	}
	
	/**
	 * PrepareForTest lets PowerMock replace the static methods of CacheProcessor for this test
	 * only.
	 */
	@Test
	@PrepareForTest(CacheProcessor.class)
	public void findAccountRecordingChannelByAccountIdAndVoDKATVChannelId() throws Exception {
		
		/* Setup. */
		Random rand = new Random();
		Long accountId = new Long(rand.nextLong());
		// The channel id joins a fixed prefix and a random int, so nextInt of -42 gives
		// "vodkatvChannelId-42".
		String vodkatvChannelId = new StringBuilder("vodkatvChannelId").append(rand.nextInt()).toString();
		AccountRecordingChannelTO accountRecordingChannelTO =
			generateRandomRecordingChannelTOByAccountIdAndChannel(accountId, vodkatvChannelId);

		/* Mock of the cache. */
		String key = new StringBuilder(String.valueOf(accountId.toString()))
	    	.append("-").append(vodkatvChannelId).toString();

		// The key expected above is the account id, a dash, then the channel id: account 7 with
		// "vodkatvChannelId3" gives "7-vodkatvChannelId3". The expectation matches only if the
		// caching delegate builds exactly this key.
		PowerMock.mockStatic(CacheProcessor.class);
		// The matchers accept any MapCache and any action, require the exact key, and require null
		// as the fourth argument. The mocked call returns the prepared record without running the
		// action, so the assertion checks only what the caching delegate does with the cache
		// result.
		EasyMock.expect(CacheProcessor.process(
			EasyMock.isA(MapCache.class), EasyMock.eq(key), EasyMock.isA(
					CacheProcessorAction.class), EasyMock.isNull())).andReturn(accountRecordingChannelTO);
		// After replay, the static mock answers calls. The later verify fails if process was not
		// called with matching arguments.
		PowerMock.replay(CacheProcessor.class);

		/* Test. */
		Assert.assertEquals(accountRecordingChannelTO,
				this.cacheAccountingFacadeDelegate.findAccountRecordingChannelByAccountIdAndVoDKATVChannelId(accountId, vodkatvChannelId));
		
		/* Verifications. */
		PowerMock.verify(CacheProcessor.class);
	}

	/**
	 * Checks that the action forwards its stored account and channel to the delegate unchanged.
	 */
	@Test
	public void findAccountRecordingChannelByAccountIdAndVoDKATVChannelIdIdAction() throws Exception {
		
		/* Setup. */
		Random rand = new Random();
		Long accountId = new Long(rand.nextLong());
		String vodkatvChannelId = new StringBuilder("vodkatvChannelId").append(rand.nextInt()).toString();
		AccountRecordingChannelTO accountRecordingChannelTO =
			generateRandomRecordingChannelTOByAccountIdAndChannel(accountId, vodkatvChannelId);

		/* Creation of the task. */
		FindAccountRecordingChannelByAccountIdAndVoDKATVChannelIdAction action =
			new FindAccountRecordingChannelByAccountIdAndVoDKATVChannelIdAction(this.accountingFacadeDelegateMock, accountId, vodkatvChannelId);
		
		/* Strict mock control organization. */
		
		/* We will check it is called on the accounting facade delegate. */
		EasyMock.expect(this.accountingFacadeDelegateMock.
				findAccountRecordingChannelByAccountIdAndVoDKATVChannelId(
						EasyMock.eq(accountId), EasyMock.eq(vodkatvChannelId))).andReturn(accountRecordingChannelTO).once();
		
		/* Test. */
		this.mocksControl.replay();
		// The returned value is not asserted. The test relies on the strict mock rejecting other
		// arguments and on verify failing if the single expected call did not happen.
		action.execute();
		this.mocksControl.verify();
	}
	
	/**
	 * The test passes only if execute lets the delegate's InstanceNotFoundException propagate.
	 */
	@Test(expected = InstanceNotFoundException.class)
	public void findAccountRecordingChannelByAccountIdAndVoDKATVChannelIdIdActionThrowsInstanceNotFound() throws Exception {
		
		/* Setup. */
		Random rand = new Random();
		Long accountId = new Long(rand.nextLong());
		String vodkatvChannelId = new StringBuilder("vodkatvChannelId").append(rand.nextInt()).toString();

		/* Creation of the task. */
		FindAccountRecordingChannelByAccountIdAndVoDKATVChannelIdAction action =
			new FindAccountRecordingChannelByAccountIdAndVoDKATVChannelIdAction(this.accountingFacadeDelegateMock, accountId, vodkatvChannelId);
		
		/* Strict mock control organization. */
		
		/* We will check it is called on the accounting facade delegate. */
		EasyMock.expect(this.accountingFacadeDelegateMock.
				findAccountRecordingChannelByAccountIdAndVoDKATVChannelId(
						EasyMock.eq(accountId), EasyMock.eq(vodkatvChannelId))).andThrow(new InstanceNotFoundException(
								new StringBuilder("A:").append(accountId).append("Ch:").append(vodkatvChannelId).toString(), 
								AccountRecordingChannelTO.class.getName())).once();
		
		/* Test. */
		this.mocksControl.replay();
		// The mocked exception leaves execute here, so the verify on the next line never runs, and
		// the expected attribute alone decides the result.
		action.execute();
		this.mocksControl.verify();
	}

}
