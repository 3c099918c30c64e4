/*
 * Shared setup for subclasses that run against the token facade. It registers a DummyDataSource
 * under the "TAHITi-DS" name, builds a plain delegate and a caching delegate, then calls the
 * subclass hooks.
 */
package com.cynoro.tahiti.model.accounting.tokenfacade;

import com.cynoro.tahiti.model.accounting.tokenfacade.cache.CacheAuthTokenFacadeDelegate;
import com.cynoro.tahiti.model.accounting.tokenfacade.delegate.AuthTokenFacadeDelegate;
import com.cynoro.tahiti.model.accounting.tokenfacade.plain.PlainAuthTokenFacadeDelegate;
import com.cynoro.tahiti.model.util.AbstractFacadeDelegate;
import com.cynoro.tahiti.model.util.DummyDataSource;
import com.cynoro.util.sql.DataSourceLocator;

public abstract class AbstractAuthTokenFacadeDelegate extends
		AbstractFacadeDelegate {

	protected AuthTokenFacadeDelegate authTokenFacadeDelegate;
	protected CacheAuthTokenFacadeDelegate cacheAuthTokenFacadeDelegate;
	
	@Override
	protected void customSetUp() throws Exception {
		DataSourceLocator.addDataSource("TAHITi-DS",
				new DummyDataSource());
		authTokenFacadeDelegate = new PlainAuthTokenFacadeDelegate();
		
		// The caching delegate wraps its own separate plain instance, not authTokenFacadeDelegate.
		// Its storage is the process-wide singleton, so cached tokens outlive a single setup.
		cacheAuthTokenFacadeDelegate = 
			new CacheAuthTokenFacadeDelegate(new PlainAuthTokenFacadeDelegate());
		
		// The hook runs last, so subclasses can rely on both delegate fields being set.
		facadeCustomSetUp();
		
	}

	@Override
	protected void customTearDown() throws Exception {
		facadeCustomTearDown();
	}

	protected abstract void facadeCustomSetUp() throws Exception;
	
	protected abstract void facadeCustomTearDown() throws Exception;

}
