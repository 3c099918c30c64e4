/*
 * Captures a list configuration id and, when executed, returns the delegate's collection of filter
 * list configurations for that list configuration.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.filterlistconfiguration.to.FilterListConfigurationTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindFilterListConfigurationsByListConfigurationIdAction implements CacheProcessorAction<Collection<FilterListConfigurationTO>>
{

    private ConfigurationFacadeDelegate delegate;
    /**
     * Forwarded untouched, leaving null handling to the delegate.
     */
    private Long listConfigurationId;

    public FindFilterListConfigurationsByListConfigurationIdAction(ConfigurationFacadeDelegate delegate, Long listConfigurationId)
    {
        this.delegate = delegate;
        this.listConfigurationId = listConfigurationId;
    }

    @Override
    public Collection<FilterListConfigurationTO> execute() throws InternalErrorException
    {
        // Only InternalErrorException is declared, so this path has no not-found exception. The
        // collection is returned exactly as the delegate built it.
        return delegate.findFilterListConfigurationsByListConfigurationId(listConfigurationId);
    }
}
