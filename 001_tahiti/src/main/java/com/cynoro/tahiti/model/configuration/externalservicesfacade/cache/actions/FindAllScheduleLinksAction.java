/*
 * Exposes the delegate's findAllScheduleLinks query as a CacheProcessorAction whose result is a
 * collection of ScheduleLinkTO.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.ExternalServicesFacadeDelegate;
import com.cynoro.tahiti.model.configuration.schedulelink.to.ScheduleLinkTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.cache.CacheProcessorException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;

import java.util.Collection;

public class FindAllScheduleLinksAction implements
		CacheProcessorAction<Collection<ScheduleLinkTO>> {

	private ExternalServicesFacadeDelegate delegate;

	public FindAllScheduleLinksAction(
            ExternalServicesFacadeDelegate delegateP) {
		this.delegate = delegateP;
	}

	/**
	 * Unlike the keyed banner actions, this one takes no arguments, so every execution asks the
	 * delegate for the same full list. Errors from the delegate propagate unchanged.
	 */
	@Override
	public Collection<ScheduleLinkTO> execute() throws ModelException,
            InternalErrorException, CacheProcessorException {
		return delegate.findAllScheduleLinks();
	}

}
