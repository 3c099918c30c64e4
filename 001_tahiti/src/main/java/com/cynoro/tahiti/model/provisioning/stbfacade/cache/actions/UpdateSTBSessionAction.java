/*
 * Packages an STB session update for one physical id as a CacheProcessorAction, which
 * CacheSTBFacadeDelegate executes directly between cache clears.
 */
package com.cynoro.tahiti.model.provisioning.stbfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.stbfacade.delegate.STBFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class UpdateSTBSessionAction implements CacheProcessorAction<Object> {

	private STBFacadeDelegate delegate;
	private String physicalId;

	public UpdateSTBSessionAction(STBFacadeDelegate delegate, String physicalId) {
		this.delegate = delegate;
		this.physicalId = physicalId;
	}

	/**
	 * Returns null because the update yields no value.
	 */
	public Object execute() throws InternalErrorException {
		delegate.updateSTBSession(physicalId);
		return null;
	}
}
