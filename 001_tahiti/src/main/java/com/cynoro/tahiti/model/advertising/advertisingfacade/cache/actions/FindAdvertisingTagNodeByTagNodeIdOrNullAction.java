/*
 * Adapts the delegate's tag node lookup to CacheProcessorAction, binding the tag node id when the
 * action is built.
 */
package com.cynoro.tahiti.model.advertising.advertisingfacade.cache.actions;

import com.cynoro.tahiti.model.advertising.advertisingfacade.delegate.AdvertisingFacadeDelegate;
import com.cynoro.tahiti.model.advertising.advertisingtagtreenode.to.AdvertisingTagTreeNodeTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAdvertisingTagNodeByTagNodeIdOrNullAction implements CacheProcessorAction<Collection<AdvertisingTagTreeNodeTO>> {
	
	private AdvertisingFacadeDelegate delegate;
	/**
	 * A boxed Long, so it can hold null; it is handed to the delegate as given, since this class
	 * does no check of its own.
	 */
	private Long tagNodeId;
	
	public FindAdvertisingTagNodeByTagNodeIdOrNullAction(AdvertisingFacadeDelegate delegate, Long tagNodeId) {
		
		this.delegate = delegate;
		this.tagNodeId = tagNodeId;
	}

	@Override
	public Collection<AdvertisingTagTreeNodeTO> execute() throws InternalErrorException {
		
		// The returned collection comes straight from the delegate.
		return this.delegate.findAdvertisingTagNodeByTagNodeIdOrNull(tagNodeId);
	}
}
