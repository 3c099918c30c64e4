/*
 * Adapts DesktopFacadeDelegate.findAllDesktops to CacheProcessorAction so the caching delegate can
 * pass the call to CacheProcessor; execute forwards to the wrapped delegate and returns its
 * collection as is.
 */
package com.cynoro.tahiti.model.business.desktopfacade.cache.actions;

import com.cynoro.tahiti.model.business.desktop.to.DesktopTO;
import com.cynoro.tahiti.model.business.desktopfacade.delegate.DesktopFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllDesktopsAction implements CacheProcessorAction {
	private DesktopFacadeDelegate delegate;

	public FindAllDesktopsAction(DesktopFacadeDelegate delegate) {
		this.delegate = delegate;

	}

	@Override
	public Collection<DesktopTO> execute() throws InternalErrorException {
		return delegate.findAllDesktops();
	}
}
