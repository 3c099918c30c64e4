/*
 * Wraps a lookup of a time zone by its own id in a CacheProcessorAction: the constructor captures
 * the delegate and id, and each execute() call forwards them to findTimeZoneByTimeZoneId, passing
 * its result and its not-found or internal errors straight through.
 */
package com.cynoro.tahiti.model.configuration.timezonefacade.cache.actions;

import com.cynoro.tahiti.model.configuration.timezone.to.TimeZoneTO;
import com.cynoro.tahiti.model.configuration.timezonefacade.delegate.TimeZoneFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindTimeZoneByTimeZoneIdAction implements CacheProcessorAction<TimeZoneTO> {

    private TimeZoneFacadeDelegate delegate;
    private Long timeZoneId;

    public FindTimeZoneByTimeZoneIdAction(TimeZoneFacadeDelegate delegate, Long timeZoneId) {
        this.delegate = delegate;
        this.timeZoneId = timeZoneId;
    }

    @Override
    public TimeZoneTO execute() throws InternalErrorException, InstanceNotFoundException {
        return delegate.findTimeZoneByTimeZoneId(timeZoneId);
    }
}
