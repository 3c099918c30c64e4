/*
 * Turns the delegate's findAllLinks lookup into a CacheProcessorAction whose result is the full
 * collection of LinkTO objects.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate.ExternalServicesFacadeDelegate;
import com.cynoro.tahiti.model.configuration.link.to.LinkTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.cache.CacheProcessorException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;

import java.util.Collection;

public class FindAllLinksAction implements CacheProcessorAction<Collection<LinkTO>> {

	private ExternalServicesFacadeDelegate delegate;

	public FindAllLinksAction(ExternalServicesFacadeDelegate delegateP){
		this.delegate = delegateP;
	}

	/**
	 * Nothing is stored here; each execute calls the delegate. Any ModelException or
	 * InternalErrorException it throws reaches the caller unchanged.
	 */
	@Override
	public Collection<LinkTO> execute() throws ModelException, InternalErrorException, CacheProcessorException {
		return delegate.findAllLinks();
	}

}
