/*
 * Test base for PIN facade delegates. customSetUp first registers a DummyDataSource under
 * "TAHITi-DS", then builds a PlainAccountPINFacadeDelegate into the shared field, and only then
 * runs the subclass hook. Teardown simply forwards to the subclass hook.
 */
package com.cynoro.tahiti.model.accounting.accountpinfacade.delegate;

import com.cynoro.tahiti.model.accounting.accountpinfacade.plain.PlainAccountPINFacadeDelegate;
import com.cynoro.tahiti.model.util.AbstractFacadeDelegate;
import com.cynoro.tahiti.model.util.DummyDataSource;
import com.cynoro.util.sql.DataSourceLocator;

public abstract class AbstractAccountPINFacadeDelegate extends AbstractFacadeDelegate {


    protected AccountPINFacadeDelegate accountPINFacadeDelegate;

    /* Custom SetUp */

    @Override
    protected void customSetUp() throws Exception {

        DataSourceLocator.addDataSource("TAHITi-DS", new DummyDataSource());
        // Created after the data source is registered, so the plain delegate can resolve
        // "TAHITi-DS" during the hooks.
        this.accountPINFacadeDelegate = new PlainAccountPINFacadeDelegate();

        facadeCustomSetUp();
    }

    /* Custom TearDown */

    @Override
    protected void customTearDown() throws Exception {
        facadeCustomTearDown();
    }

    protected abstract void facadeCustomSetUp() throws Exception;

    protected abstract void facadeCustomTearDown() throws Exception;
}
