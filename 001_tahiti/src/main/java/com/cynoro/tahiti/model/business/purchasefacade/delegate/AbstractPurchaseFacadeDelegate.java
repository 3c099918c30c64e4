/*
 * Base fixture for purchase facade delegate tests. customSetUp registers a dummy data source as
 * TAHITi-DS and builds plain admin and client delegates. It also builds cache delegates, then
 * hands over to the subclass hook facadeCustomSetUp. Teardown only forwards to
 * facadeCustomTearDown.
 */
package com.cynoro.tahiti.model.business.purchasefacade.delegate;

import com.cynoro.tahiti.model.business.purchasefacade.cache.CacheAdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.cache.CacheClientPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.plain.PlainAdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.plain.PlainClientPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.util.AbstractFacadeDelegate;
import com.cynoro.tahiti.model.util.DummyDataSource;
import com.cynoro.util.sql.DataSourceLocator;

/**
 * Abstract test case for all the delegates of the Purchase Facade
 */
public abstract class AbstractPurchaseFacadeDelegate extends AbstractFacadeDelegate {

	protected AdminPurchaseFacadeDelegate adminPurchaseFacadeDelegate;
	protected ClientPurchaseFacadeDelegate clientPurchaseFacadeDelegate;

	protected CacheAdminPurchaseFacadeDelegate cachePurchaseFacadeDelegate;
	protected CacheClientPurchaseFacadeDelegate cacheClientPurchaseFacadeDelegate;


	/**
	 * Sets the delegate for the purchases facades
	 */
	@Override
	protected void customSetUp() throws Exception {
		
		// to avoid problems with data sources
		DataSourceLocator.addDataSource("TAHITi-DS", new DummyDataSource());
		
		adminPurchaseFacadeDelegate = new PlainAdminPurchaseFacadeDelegate();
		clientPurchaseFacadeDelegate = new PlainClientPurchaseFacadeDelegate();

		// Each cache delegate wraps its own new plain instance, not the plain fields assigned just
		// above.
		cachePurchaseFacadeDelegate = new CacheAdminPurchaseFacadeDelegate(
			new PlainAdminPurchaseFacadeDelegate());

		cacheClientPurchaseFacadeDelegate = new CacheClientPurchaseFacadeDelegate(
			new PlainClientPurchaseFacadeDelegate());

		// Called last, so subclass setup runs with all four delegate fields already assigned.
		facadeCustomSetUp();

	} // customSetUp


	protected abstract void facadeCustomSetUp() throws Exception;


	/**
	 * Tear down method
	 */
	@Override
	protected void customTearDown() throws Exception {

		facadeCustomTearDown();

	} // customTearDown

	/**
	 * This hook is the only step customTearDown performs. Nothing in this class removes the
	 * registered dummy data source.
	 */
	protected abstract void facadeCustomTearDown() throws Exception;

} // AbstractPurchaseFacadeDelegate
