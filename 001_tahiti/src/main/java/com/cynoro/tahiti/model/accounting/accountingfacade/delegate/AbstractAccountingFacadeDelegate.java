/*
 * Base for accounting facade tests. customSetUp registers a DummyDataSource with
 * DataSourceLocator, builds a plain delegate and a cache delegate over a second plain instance,
 * and then runs the subclass hook. Teardown only runs the subclass hook.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.delegate;

import com.cynoro.tahiti.model.accounting.accountingfacade.cache.CacheAccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.PlainAccountingFacadeDelegate;
import com.cynoro.tahiti.model.util.AbstractFacadeDelegate;
import com.cynoro.tahiti.model.util.DummyDataSource;
import com.cynoro.util.sql.DataSourceLocator;

public abstract class AbstractAccountingFacadeDelegate extends AbstractFacadeDelegate {
	
	protected AccountingFacadeDelegate accountingFacadeDelegate;
	protected CacheAccountingFacadeDelegate cacheAccountingFacadeDelegate;
	
	protected void customSetUp() throws Exception {
		// The data source is registered before the delegates are built and before the hook runs.
		DataSourceLocator.addDataSource("TAHITi-DS", new DummyDataSource());
		this.accountingFacadeDelegate = new PlainAccountingFacadeDelegate();
		this.cacheAccountingFacadeDelegate = new CacheAccountingFacadeDelegate(new PlainAccountingFacadeDelegate());
		// The hook runs last, so a subclass can replace or add to the fields set above.
		facadeCustomSetUp();
	}
	
	protected void customTearDown() throws Exception {
		facadeCustomTearDown();
	}
	
	protected abstract void facadeCustomSetUp()  throws Exception;
	protected abstract void facadeCustomTearDown()  throws Exception;
	
		
}
