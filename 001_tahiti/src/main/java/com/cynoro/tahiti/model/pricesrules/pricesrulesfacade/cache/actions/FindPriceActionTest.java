package com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.cache.actions;

import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.cache.CachePricesRulesFacadeDelegate;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.delegate.AbstractPricesRulesFacadeDelegate;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.delegate.PricesRulesFacadeDelegate;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.to.PriceResultTO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;

import junit.framework.Assert;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;

/**
 * Checks that both findPrice overloads pass straight through the caching wrapper. The delegate
 * must receive the same arguments, and its result must come back unchanged.
 */
public class FindPriceActionTest extends AbstractPricesRulesFacadeDelegate {

	private PricesRulesFacadeDelegate pricesRulesFacadeDelegateMock;

	private CachePricesRulesFacadeDelegate cacheMockPricesRulesFacadeDelegate;

	private IMocksControl mocksControl;

	/**
	 * Set up of the test case
	 */
	@Override
	protected void facadeCustomSetUp() throws Exception {

		// A strict control fails the test on any call out of the recorded order or not recorded at
		// all. For example, a cache load hitting the delegate would fail it.
		mocksControl = EasyMock.createStrictControl();

		pricesRulesFacadeDelegateMock = mocksControl
				.createMock(PricesRulesFacadeDelegate.class);

		// A new wrapper around the mock is built for each test, so its caches start empty.
		cacheMockPricesRulesFacadeDelegate = new CachePricesRulesFacadeDelegate(
				pricesRulesFacadeDelegateMock);

	}

	/**
	 * TearDown of the test case
	 */
	@Override
	protected void facadeCustomTearDown() throws Exception {
	}

	/**
	 * findPrice1
	 */
	@Test
	public void findPrice1() throws Exception {

		// param
		// In
		String assetId = "assetId";
		Long deviceId = new Long(1L);
		Long accountId = new Long(2L);

		// Generation of objects returns by the rules to be used in mocks as
		// inputs
		float price = (float) 2.1;
		Long ruleId = new Long(1);
		String ruleName = "ruleName";

		// objects returns by the rules method (to be used as inputs)

		PriceResultTO expectedPriceResultTO = new PriceResultTO(price, ruleId,
				ruleName);

		// object that we are expecting as return of tested method
		PriceResultTO returnedPriceResultTO = null;

		// mock methods nom caching
		EasyMock.expect(
				pricesRulesFacadeDelegateMock.findPrice(assetId, deviceId,
						accountId)).andReturn(expectedPriceResultTO);

		// /////////////////////////////////////////
		// Return expected result
		mocksControl.replay();
		// /////////////////////////////////////////

		returnedPriceResultTO = cacheMockPricesRulesFacadeDelegate.findPrice(
				assetId, deviceId, accountId);

		// Fails if the wrapper did not forward findPrice to the delegate exactly once.
		mocksControl.verify();

		// The wrapper returns the delegate's object itself, so this holds even if PriceResultTO
		// equality were identity.
		Assert.assertEquals(expectedPriceResultTO, returnedPriceResultTO);

	}

	/**
	 * findPrice2
	 */
	@Test
	public void findPrice2() throws Exception {

		// param
		// In
		Calendar creationDate = new GregorianCalendar();
		String genreId = "genreId";
		float bahamasPrice = (float) 1.2;
		// EasyMock matches recorded arguments with equals. The same list and values are passed to
		// the wrapper, so the recorded call matches.
		Collection<String> assetCollectionIds = new ArrayList<String>();
		assetCollectionIds.add("c1");
		assetCollectionIds.add("c2");
		assetCollectionIds.add("c3");
		Long deviceId = new Long(1L);
		Long accountId = new Long(2L);

		// Generation of objects returns by the rules to be used in mocks as
		// inputs
		float price = (float) 2.1;
		Long ruleId = new Long(1);
		String ruleName = "ruleName";

		// objects returns by the rules method (to be used as inputs)

		PriceResultTO expectedPriceResultTO = new PriceResultTO(price, ruleId,
				ruleName);

		// object that we are expecting as return of tested method
		PriceResultTO returnedPriceResultTO = null;

		// mock methods nom caching
		EasyMock.expect(
				pricesRulesFacadeDelegateMock.findPrice(creationDate, genreId,
						bahamasPrice, assetCollectionIds, deviceId, accountId))
				.andReturn(expectedPriceResultTO);

		// /////////////////////////////////////////
		// Return expected result
		mocksControl.replay();
		// /////////////////////////////////////////

		returnedPriceResultTO = cacheMockPricesRulesFacadeDelegate.findPrice(
				creationDate, genreId, bahamasPrice, assetCollectionIds,
				deviceId, accountId);

		// Fails unless the six-argument findPrice was forwarded once, with the same arguments, and
		// nothing else reached the delegate.
		mocksControl.verify();

		Assert.assertEquals(expectedPriceResultTO, returnedPriceResultTO);

	}

}
