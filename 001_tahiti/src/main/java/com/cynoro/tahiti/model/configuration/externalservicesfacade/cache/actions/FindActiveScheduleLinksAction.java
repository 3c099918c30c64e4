/*
 * Wraps the delegate's active schedule link lookup so it can be passed wherever a
 * CacheProcessorAction producing a collection of ScheduleLinkTO is expected.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.ExternalServicesFacadeDelegate;
import com.cynoro.tahiti.model.configuration.schedulelink.to.ScheduleLinkTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.cache.CacheProcessorException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;

import java.util.Collection;

public class FindActiveScheduleLinksAction implements
		CacheProcessorAction<Collection<ScheduleLinkTO>> {

	private ExternalServicesFacadeDelegate delegate;

	public FindActiveScheduleLinksAction(
            ExternalServicesFacadeDelegate delegateP) {
		this.delegate = delegateP;
	}

	/**
	 * The lookup runs on each execute call, not at construction. A null delegate fails only here,
	 * and the delegate's exceptions pass through unchanged.
	 */
	@Override
	public Collection<ScheduleLinkTO> execute() throws ModelException,
            InternalErrorException, CacheProcessorException {
		return delegate.findActiveScheduleLinks();
	}

}
