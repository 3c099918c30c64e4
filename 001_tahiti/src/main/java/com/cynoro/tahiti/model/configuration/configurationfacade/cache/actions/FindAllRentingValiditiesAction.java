/*
 * Holds a ConfigurationFacadeDelegate and asks it for all renting validities when execute runs, so
 * that lookup can be passed around as a CacheProcessorAction.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.rentingvalidity.to.RentingValidityTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllRentingValiditiesAction implements CacheProcessorAction<Collection<RentingValidityTO>>
{

    /**
     * Not checked for null at construction; execute throws a NullPointerException if it is null.
     */
    private ConfigurationFacadeDelegate delegate;

    public FindAllRentingValiditiesAction(ConfigurationFacadeDelegate delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public Collection<RentingValidityTO> execute() throws InternalErrorException
    {
        // Any InternalErrorException from the delegate propagates unchanged.
        return delegate.findAllRentingValidities();
    }
}
