/*
 * Tests the parental control level path at two layers. One test mocks the static
 * CacheProcessor.process and checks that the inherited cacheAccountingFacadeDelegate routes the
 * call through it with a MapCache, the account id as a string key, an action and a null last
 * argument. The other two drive FindParentalControlLevelByAccountIdAction directly against a
 * strict delegate mock, covering the found case and the translation of InstanceNotFoundException.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AbstractAccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.parentalcontrollevel.to.ParentalControlLevelTO;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.cache.CacheProcessorException;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.exceptions.InstanceNotFoundException;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.powermock.api.easymock.PowerMock;
import org.powermock.core.classloader.annotations.PrepareForTest;
import org.powermock.modules.junit4.PowerMockRunner;

@RunWith(PowerMockRunner.class)
public class FindParentalControlLevelByAccountIdActionTest extends AbstractAccountingFacadeDelegate {
	
	private AccountingFacadeDelegate accountingFacadeDelegateMock;

	private IMocksControl mocksControl;
	
	@Override
	protected void facadeCustomSetUp() throws Exception {
		// A strict control also checks call order across its mocks; each test records a single
		// call, so order matters only if more expectations are added.
		mocksControl = EasyMock.createStrictControl();
		accountingFacadeDelegateMock = mocksControl.createMock(AccountingFacadeDelegate.class);
		
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
	}
	
	@SuppressWarnings({ "unchecked"})
	@PrepareForTest({CacheProcessor.class})
	@Test
	public void findParentalControlLevelByAccountId() throws Exception {
		Long accountId = new Long(1);
		Long maxRatingId = new Long(2);
		PowerMock.mockStatic(CacheProcessor.class);
		// The matchers require the key to be the account id's string form, here "1", and the last
		// argument to be null. The returned TO is never inspected, so the test passes when process
		// is called once with matching arguments.
		EasyMock.expect(CacheProcessor.process(
				EasyMock.isA(MapCache.class),
				EasyMock.eq(accountId.toString()),
				EasyMock.isA(CacheProcessorAction.class),
				EasyMock.isNull())).andReturn(
						new ParentalControlLevelTO(accountId, maxRatingId));
		PowerMock.replay(CacheProcessor.class);
		// The result is ignored; verifying the static mock is the only assertion.
		cacheAccountingFacadeDelegate.findParentalControlLevelByAccountId(accountId);
		PowerMock.verify(CacheProcessor.class);
	}
	
	@SuppressWarnings("unchecked")
	@Test
	public void findParentalControlLevelByAccountIdAction() 
			throws Exception {
		Long accountId = new Long(1);
		Long maxRatingId = new Long(2);
		FindParentalControlLevelByAccountIdAction action = new FindParentalControlLevelByAccountIdAction(
				accountingFacadeDelegateMock, accountId);
		EasyMock.expect(accountingFacadeDelegateMock.findParentalControlLevelByAccountId(accountId))
				.andReturn(new ParentalControlLevelTO(accountId, maxRatingId));
		mocksControl.replay();
		action.execute();
		mocksControl.verify();
	}
	
	@SuppressWarnings("unchecked")
	@Test(expected=CacheProcessorException.class)
	public void findParentalControlLevelByAccountIdActionNotFound() 
			throws Exception {
		Long accountId = new Long(1);
		FindParentalControlLevelByAccountIdAction action = new FindParentalControlLevelByAccountIdAction(
				accountingFacadeDelegateMock, accountId);
		EasyMock.expect(accountingFacadeDelegateMock.findParentalControlLevelByAccountId(accountId))
				.andThrow(new InstanceNotFoundException(accountId, ParentalControlLevelTO.class.getName()));
		mocksControl.replay();
		// execute throws here, so the verify call after it never runs and the test relies only on
		// the expected exception.
		action.execute();
		mocksControl.verify();
	}
	
}
