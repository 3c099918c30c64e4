/*
 * Takes only a delegate and returns its meta server configuration when executed. No parameters are
 * captured, so every instance performs the same lookup.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.MetaServerConfigurationTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.cache.CacheProcessorException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;

public class FindMetaServerConfigurationAction implements CacheProcessorAction<MetaServerConfigurationTO>
{

    /**
     * The action's only state.
     */
    private ConfigurationFacadeDelegate delegate;

    public FindMetaServerConfigurationAction(ConfigurationFacadeDelegate delegate)
    {
        this.delegate = delegate;
    }


    /**
     * Declares ModelException and CacheProcessorException besides InternalErrorException, which
     * widens what callers of execute must handle.
     */
    @Override
    public MetaServerConfigurationTO execute() throws ModelException, InternalErrorException, CacheProcessorException
    {
        return delegate.findMetaServerConfiguration();
    }
}
