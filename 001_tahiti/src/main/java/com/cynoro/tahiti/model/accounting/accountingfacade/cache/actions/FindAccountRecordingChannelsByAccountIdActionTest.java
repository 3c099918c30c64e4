/*
 * Tests the cached lookup of recording channels by account id in two ways. The first test replaces
 * the static CacheProcessor.process and checks that the facade passes it a MapCache, the account
 * id's text as key, some CacheProcessorAction and a null fourth argument, then returns what that
 * call yields. The second test skips the cache and checks that
 * FindAccountRecordingChannelsByAccountIdAction.execute forwards its id to the delegate once. The
 * cacheAccountingFacadeDelegate field comes from AbstractAccountingFacadeDelegate, whose setup and
 * teardown hooks are overridden here.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import static org.easymock.EasyMock.eq;
import static org.easymock.EasyMock.expect;
import static org.easymock.EasyMock.isA;
import static org.easymock.EasyMock.isNull;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AbstractAccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountrecordingchannel.to.AccountRecordingChannelTO;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.cache.MapCache;

import java.util.ArrayList;
import java.util.Collection;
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
 * PowerMockRunner is needed so that the first test can mock the static CacheProcessor.process
 * call.
 */
@RunWith(PowerMockRunner.class)
public class FindAccountRecordingChannelsByAccountIdActionTest
		extends
			AbstractAccountingFacadeDelegate {

	private AccountingFacadeDelegate accountingFacadeDelegateMock;

	private IMocksControl mocksControl;

	@Override
	protected void facadeCustomSetUp() {
		// A strict control checks the order of calls as well as their count; the mock built from
		// it is used only by the second test.
		mocksControl = EasyMock.createStrictControl();
		accountingFacadeDelegateMock = mocksControl
				.createMock(AccountingFacadeDelegate.class);

	}

	@Override
	protected void facadeCustomTearDown() {
	}

	@PrepareForTest(CacheProcessor.class)
	@Test
	public void findAccountRecordingChannelByAccountId() throws Exception {
		Random rand = new Random();

		Long accountId = new Long( rand.nextLong());
		Collection<AccountRecordingChannelTO> collectionTOs = new ArrayList<AccountRecordingChannelTO>();

		// The key must equal the id's decimal text, so a random id of -7 must reach the cache as
		// "-7" or the eq matcher fails.
		String key = accountId.toString();

		PowerMock.mockStatic(CacheProcessor.class);
		expect(
				CacheProcessor.process(isA(MapCache.class), eq(key),
						isA(CacheProcessorAction.class), isNull()))
				.andReturn(collectionTOs).once();

		PowerMock.replay(CacheProcessor.class);

		Assert.assertEquals(collectionTOs, cacheAccountingFacadeDelegate
				.findAccountRecordingChannelsByAccountId(accountId));

		// Fails if process was never called.
		PowerMock.verify(CacheProcessor.class);

	}

	@Test
	public void findAccountRecordingChannelByAccountIdIdAction()
			throws Exception {
		Random rand = new Random();

		Long accountId = new Long( rand.nextLong());
		Collection<AccountRecordingChannelTO> collectionTOs = new ArrayList<AccountRecordingChannelTO>();

		// The action gets the mock directly, so this test runs the delegate call without going
		// through any cache.
		FindAccountRecordingChannelsByAccountIdAction action = new FindAccountRecordingChannelsByAccountIdAction(
				accountingFacadeDelegateMock, accountId);

		expect(
				accountingFacadeDelegateMock.findAccountRecordingChannelsByAccountId(eq(accountId))).andReturn(
				collectionTOs).once();

		mocksControl.replay();

		// The returned collection is not checked; verify alone confirms one delegate call with an
		// equal id.
		action.execute();

		mocksControl.verify();
	}

}
