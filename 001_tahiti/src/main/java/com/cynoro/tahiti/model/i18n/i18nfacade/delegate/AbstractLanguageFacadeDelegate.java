/*
 * Base for the language facade tests: it registers a dummy data source, builds a plain delegate
 * and a cache delegate that wraps it, then hands over to the subclass hooks.
 */
package com.cynoro.tahiti.model.i18n.i18nfacade.delegate;

import com.cynoro.tahiti.model.i18n.languagefacade.cache.CacheLanguageFacadeDelegate;
import com.cynoro.tahiti.model.i18n.languagefacade.delegate.LanguageFacadeDelegate;
import com.cynoro.tahiti.model.i18n.languagefacade.plain.PlainLanguageFacadeDelegate;
import com.cynoro.tahiti.model.util.AbstractFacadeDelegate;
import com.cynoro.tahiti.model.util.DummyDataSource;
import com.cynoro.util.sql.DataSourceLocator;

public abstract class AbstractLanguageFacadeDelegate extends AbstractFacadeDelegate {

	protected LanguageFacadeDelegate languageFacadeDelegate;
	protected CacheLanguageFacadeDelegate cacheLanguageFacadeDelegate;
	
	@Override
	protected void customSetUp() throws Exception {
		
		/* The cache delegate is a decorator over the plain facade, which needs
		 * a data source to be registered. */
		DataSourceLocator.addDataSource("TAHITi-DS", new DummyDataSource());
		
		languageFacadeDelegate = new PlainLanguageFacadeDelegate();
		cacheLanguageFacadeDelegate = new CacheLanguageFacadeDelegate(languageFacadeDelegate);
		
		// This runs after the shared delegates exist, so a subclass hook can replace them or put
		// mocks in their place.
		facadeCustomSetUp();
		
	}

	@Override
	protected void customTearDown() throws Exception {
		// Tear-down does nothing here beyond calling the subclass hook.
		facadeCustomTearDown();
	}
	
	
	protected abstract void facadeCustomSetUp() throws Exception;
	protected abstract void facadeCustomTearDown() throws Exception;
}
