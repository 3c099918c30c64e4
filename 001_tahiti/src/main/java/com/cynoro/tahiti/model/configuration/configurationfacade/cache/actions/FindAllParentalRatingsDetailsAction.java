/*
 * Packages the delegate's lookup of all parental rating details as a CacheProcessorAction, so the
 * call is made when execute is invoked rather than at construction.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ParentalRatingDetailsTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllParentalRatingsDetailsAction implements
        CacheProcessorAction<Collection<ParentalRatingDetailsTO>>
{

    /**
     * Held by reference; the constructor does no null check, so a missing delegate shows up as a
     * NullPointerException in execute.
     */
    private ConfigurationFacadeDelegate delegate;

    public FindAllParentalRatingsDetailsAction(ConfigurationFacadeDelegate delegate)
    {
        this.delegate = delegate;
    }


    @Override
    public Collection<ParentalRatingDetailsTO> execute() throws InternalErrorException
    {
        // Nothing is stored or copied here, so each execute call goes to the delegate again.
        return delegate.findAllParentalRatingsDetails();
    }
}
