/*
 * Base class for facade tests. Before each test it registers a DummyDataSource under the same
 * fixed name and then runs the subclass setup; teardown only hands off to the subclass.
 */
package com.cynoro.tahiti.model.util;

import com.cynoro.util.sql.DataSourceLocator;

import org.junit.After;
import org.junit.Before;

public abstract class AbstractFacadeDelegate {
    
    @Before
    public void setUp() throws Exception {
        DataSourceLocator.addDataSource("TAHITi-DS", new DummyDataSource());
        
        customSetUp();
    }
    
    @After
    public void tearDown() throws Exception {
        customTearDown();
    }
    
    
    
    protected abstract void customSetUp() throws Exception;
    protected abstract void customTearDown() throws Exception;    
}
