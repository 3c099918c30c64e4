/*
 * Wraps the delegate's lookup of a list configuration by name, deferring it until execute is
 * invoked.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.listconfiguration.to.ListConfigurationTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindListConfigurationByNameAction implements CacheProcessorAction<ListConfigurationTO>
{

    private ConfigurationFacadeDelegate delegate;
    /**
     * Used verbatim; no trimming or case change happens before the delegate sees it.
     */
    private String name;

    public FindListConfigurationByNameAction(ConfigurationFacadeDelegate delegate, String name)
    {
        this.delegate = delegate;
        this.name = name;
    }

    @Override
    public ListConfigurationTO execute() throws InstanceNotFoundException, InternalErrorException
    {
        // Checked exceptions from the delegate, InstanceNotFoundException included, reach the
        // caller unchanged.
        return delegate.findListConfigurationByName(name);
    }
}
