/*
 * Wraps the delegate's lookup of a list configuration by numeric id as a CacheProcessorAction,
 * running it only when execute is called.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.listconfiguration.to.ListConfigurationTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindListConfigurationByIdAction implements CacheProcessorAction<ListConfigurationTO>
{

    private ConfigurationFacadeDelegate delegate;
    /**
     * Stored as a boxed Long and passed on unchanged, so a null reaches the delegate.
     */
    private Long listConfigurationId;

    public FindListConfigurationByIdAction(ConfigurationFacadeDelegate delegate, Long listConfigurationId)
    {
        this.delegate = delegate;
        this.listConfigurationId = listConfigurationId;
    }

    @Override
    public ListConfigurationTO execute() throws InstanceNotFoundException, InternalErrorException
    {
        // FindListConfigurationByNameAction is the by-name variant; both return a
        // ListConfigurationTO and propagate InstanceNotFoundException.
        return delegate.findListConfigurationById(listConfigurationId);
    }
}
