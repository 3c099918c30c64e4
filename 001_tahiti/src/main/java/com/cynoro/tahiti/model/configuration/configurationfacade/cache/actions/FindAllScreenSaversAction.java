/*
 * Wraps the delegate's fetch of all screen savers as a CacheProcessorAction, so the query runs
 * only when execute is called.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.screensaver.to.ScreenSaverTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.cache.CacheProcessorException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllScreenSaversAction implements CacheProcessorAction<Collection<ScreenSaverTO>>
{

    /**
     * Stored at construction and never replaced, so each execute call reuses it.
     */
    private ConfigurationFacadeDelegate delegate;

    public FindAllScreenSaversAction(ConfigurationFacadeDelegate delegate)
    {
        this.delegate = delegate;
    }

    /**
     * Declares CacheProcessorException as well, even though it only forwards to the delegate, so
     * callers must handle both checked types.
     */
    @Override
    public Collection<ScreenSaverTO> execute() throws InternalErrorException, CacheProcessorException
    {
        return delegate.findAllScreenSavers();
    }
}
