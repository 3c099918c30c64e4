/*
 * Packages the delegate's findAllRsss query as a CacheProcessorAction that returns the collection
 * of RssTO objects.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.ExternalServicesFacadeDelegate;
import com.cynoro.tahiti.model.configuration.rss.to.RssTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.cache.CacheProcessorException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;

import java.util.Collection;

public class FindAllRsssAction implements CacheProcessorAction<Collection<RssTO>> {

	private ExternalServicesFacadeDelegate delegate;

	public FindAllRsssAction(ExternalServicesFacadeDelegate delegateP){
		this.delegate = delegateP;
	}

	/**
	 * The delegate is read only here, so it must be non-null by the time execute runs. Its result
	 * and exceptions are passed straight back.
	 */
	@Override
	public Collection<RssTO> execute() throws ModelException,
            InternalErrorException, CacheProcessorException {
		return delegate.findAllRsss();
	}

}
