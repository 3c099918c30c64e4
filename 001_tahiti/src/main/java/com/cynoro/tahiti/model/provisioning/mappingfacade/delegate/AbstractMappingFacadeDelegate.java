/*
 * Shared setup for mapping facade subclasses. customSetUp registers a DummyDataSource under
 * "TAHITi-DS" with DataSourceLocator, builds a plain delegate and a cache delegate, and only then
 * calls facadeCustomSetUp, so subclass setup can use both fields. customTearDown just forwards to
 * facadeCustomTearDown.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.delegate;

import com.cynoro.tahiti.model.provisioning.mappingfacade.cache.CacheMappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.plain.PlainMappingFacadeDelegate;
import com.cynoro.tahiti.model.util.AbstractFacadeDelegate;
import com.cynoro.tahiti.model.util.DummyDataSource;
import com.cynoro.util.sql.DataSourceLocator;

/**
 * This abstract class provides the setup and tear down elements
 * which are common to all the facade tests.
 *
 */
public abstract class AbstractMappingFacadeDelegate 
    extends AbstractFacadeDelegate {

    protected MappingFacadeDelegate mappingFacadeDelegate;
    protected CacheMappingFacadeDelegate cacheMappingFacadeDelegate;
      
    @Override
	protected void customSetUp() throws Exception {
        
        // Add the data source to the DataSourceLocator
        DataSourceLocator.addDataSource("TAHITi-DS", 
                new DummyDataSource());
        
        this.mappingFacadeDelegate = new PlainMappingFacadeDelegate();
        // The cache delegate wraps its own new PlainMappingFacadeDelegate, not the one stored in
        // mappingFacadeDelegate, so the two fields share no plain instance.
        this.cacheMappingFacadeDelegate = new CacheMappingFacadeDelegate(new PlainMappingFacadeDelegate());
        
        this.facadeCustomSetUp();
    }
    
    @Override
	protected void customTearDown() throws Exception {
        
        this.facadeCustomTearDown();
    }
    
    protected abstract void facadeCustomSetUp() throws Exception;
    
    protected abstract void facadeCustomTearDown() throws Exception;
}
