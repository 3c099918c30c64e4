/*
 * Wraps the delegate's lookup of all parental ratings as a CacheProcessorAction, so the lookup can
 * be handed around as an object and run later through execute.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.parentalrating.to.ParentalRatingTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllParentalRatingsAction implements CacheProcessorAction<Collection<ParentalRatingTO>>
{

    /**
     * Set once in the constructor; a null value is not caught there and fails with a
     * NullPointerException only when execute runs.
     */
    private ConfigurationFacadeDelegate delegate;

    public FindAllParentalRatingsAction(ConfigurationFacadeDelegate delegate)
    {
        this.delegate = delegate;
    }


    @Override
    public Collection<ParentalRatingTO> execute() throws InternalErrorException
    {
        // The result and any InternalErrorException come straight from the delegate, with nothing
        // added or filtered.
        return delegate.findAllParentalRatings();
    }
}
