package com.cynoro.tahiti.model.configuration.categoryconfigfacade.delegate;

import com.cynoro.tahiti.model.configuration.categoryconfigfacade.cache.CacheCategoryConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.categoryconfigfacade.plain.PlainCategoryConfigFacadeDelegate;
import com.cynoro.tahiti.model.util.AbstractFacadeDelegate;
import com.cynoro.tahiti.model.util.DummyDataSource;
import com.cynoro.util.sql.DataSourceLocator;

/**
 * This class implements the abstract category configuration facade delegate.
 */
public abstract class AbstractCategoryConfigFacadeDelegate extends AbstractFacadeDelegate {

	/**
	 * The category configuration facade delegate.
	 */
	protected CategoryConfigFacadeDelegate categoryConfigFacadeDelegate;
	
	/**
	 * The cache category configuration facade delegate.
	 */
	protected CacheCategoryConfigFacadeDelegate cacheCategoryConfigFacadeDelegate;
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void customSetUp() throws Exception {
		// Registers a dummy data source under "TAHITi-DS" before any delegate is built. The tests
		// fetch their connections from this same name.
		DataSourceLocator.addDataSource("TAHITi-DS", new DummyDataSource());
		categoryConfigFacadeDelegate = new PlainCategoryConfigFacadeDelegate();
		// The cache delegate wraps its own plain instance, separate from the plain delegate
		// created above.
		cacheCategoryConfigFacadeDelegate = new CacheCategoryConfigFacadeDelegate(new PlainCategoryConfigFacadeDelegate());
		// Subclass setup runs last, after both delegates exist, so it can rely on them.
		facadeCustomSetUp();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void customTearDown() throws Exception {
		// Only the subclass teardown runs here. The data source registered in setup stays
		// registered.
		facadeCustomTearDown();
	}

	/**
	 * This method does the facade custom setup.
	 * 
	 * @throws Exception
	 */
	protected abstract void facadeCustomSetUp() throws Exception;

	/**
	 * This method does the facade custom tear down.
	 * 
	 * @throws Exception
	 */
	protected abstract void facadeCustomTearDown() throws Exception;
}
