/*
 * Adapts a lookup by id to CacheProcessorAction. The delegate and id are fixed when the action is
 * built, and each execute calls findDesktopById with them, letting InstanceNotFoundException pass
 * up to the caching delegate.
 */
package com.cynoro.tahiti.model.business.desktopfacade.cache.actions;

import com.cynoro.tahiti.model.business.desktopfacade.delegate.DesktopFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindDesktopByIdAction implements CacheProcessorAction {
	private DesktopFacadeDelegate delegate;
	private Long desktopId;

	public FindDesktopByIdAction(DesktopFacadeDelegate delegate, Long desktopId) {
		this.delegate = delegate;
		this.desktopId = desktopId;
	}

	@Override
	public Object execute() throws InternalErrorException,
			InstanceNotFoundException {
		return delegate.findDesktopById(desktopId);
	}
}
