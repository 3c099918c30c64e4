/*
 * Wraps the delegate's next-active schedule link query as a CacheProcessorAction that returns a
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

public class FindNextActiveScheduleLinksAction implements
		CacheProcessorAction<Collection<ScheduleLinkTO>> {

	private ExternalServicesFacadeDelegate delegate;

	public FindNextActiveScheduleLinksAction(
            ExternalServicesFacadeDelegate delegateP) {
		this.delegate = delegateP;
	}

	/**
	 * Mirrors the active schedule links action but calls findNextActiveScheduleLinks. The delegate
	 * is invoked on each execute, and its exceptions propagate as thrown.
	 */
	@Override
	public Collection<ScheduleLinkTO> execute() throws ModelException,
            InternalErrorException, CacheProcessorException {
		return delegate.findNextActiveScheduleLinks();
	}

}
