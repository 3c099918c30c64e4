/*
 * Shared fixture for the role facade tests. Set-up registers a DummyDataSource under "TAHITi-DS"
 * with DataSourceLocator, creates a plain delegate and a caching delegate that wraps its own
 * separate plain delegate, and then hands off to the subclass hook.
 */
package com.cynoro.tahiti.model.accounting.rolefacade.delegate;

import com.cynoro.tahiti.model.accounting.rolefacade.cache.CacheAccountRoleFacadeDelegate;
import com.cynoro.tahiti.model.accounting.rolefacade.plain.PlainAccountRoleFacadeDelegate;
import com.cynoro.tahiti.model.util.AbstractFacadeDelegate;
import com.cynoro.tahiti.model.util.DummyDataSource;
import com.cynoro.util.sql.DataSourceLocator;

public abstract class AbstractAccountRoleFacadeDelegate extends
		AbstractFacadeDelegate {
	
	protected AccountRoleFacadeDelegate accountRoleFacadeDelegate;
	protected CacheAccountRoleFacadeDelegate cacheAccountRoleFacadeDelegate;
	
	@Override
	protected void customSetUp() throws Exception {
		
		// Initialize the datasource
		DataSourceLocator.addDataSource("TAHITi-DS", new DummyDataSource());		
		
		accountRoleFacadeDelegate = new PlainAccountRoleFacadeDelegate();
		cacheAccountRoleFacadeDelegate = new CacheAccountRoleFacadeDelegate(new PlainAccountRoleFacadeDelegate());
		
		facadeCustomSetUp();
		
	}

	@Override
	protected void customTearDown() throws Exception {
		
		// The caching delegate's storage is refreshed on every tear-down, and this happens before
		// the subclass hook runs.
		cacheAccountRoleFacadeDelegate.refreshStorage();
		
		facadeCustomTearDown();
		
		
	}
	
	protected abstract void facadeCustomSetUp() throws Exception;
	
	protected abstract void facadeCustomTearDown() throws Exception;

}
