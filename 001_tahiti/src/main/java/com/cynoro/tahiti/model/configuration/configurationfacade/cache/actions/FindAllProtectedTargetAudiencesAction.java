/*
 * Turns the delegate's lookup of all protected target audience details into a
 * CacheProcessorAction; nothing runs until execute, which forwards to the delegate given at
 * construction.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ProtectedTargetAudienceDetailsTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllProtectedTargetAudiencesAction implements CacheProcessorAction<Collection<ProtectedTargetAudienceDetailsTO>>
{

    /**
     * Assigned once and read on every execute call; a null here fails with a NullPointerException
     * there.
     */
    private ConfigurationFacadeDelegate delegate;

    public FindAllProtectedTargetAudiencesAction(ConfigurationFacadeDelegate delegate)
    {
        this.delegate = delegate;
    }


    @Override
    public Collection<ProtectedTargetAudienceDetailsTO> execute() throws InternalErrorException
    {
        // Returns the delegate's collection as is, including a null or empty result, with no
        // filtering.
        return delegate.findAllProtectedTargetAudiences();
    }
}
