/*
 * Defers the delegate's fetch of every player configuration behind the CacheProcessorAction
 * interface, so the call happens only when execute is invoked.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.player.to.PlayerConfigurationTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.cache.CacheProcessorException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllPlayerConfigurationsAction implements CacheProcessorAction<Collection<PlayerConfigurationTO>>
{

    /**
     * This is the only state, so one instance can be executed repeatedly and calls the delegate
     * afresh each time.
     */
    private ConfigurationFacadeDelegate delegate;

    public FindAllPlayerConfigurationsAction(ConfigurationFacadeDelegate delegate)
    {
        this.delegate = delegate;
    }


    /**
     * Declares CacheProcessorException as well as InternalErrorException, so callers must handle
     * both even though the body only forwards the delegate call.
     */
    @Override
    public Collection<PlayerConfigurationTO> execute() throws InternalErrorException, CacheProcessorException
    {
        return delegate.findAllPlayerConfigurations();
    }
}
