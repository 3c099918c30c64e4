/*
 * Wraps an argument-free lookup: execute() calls findItemMappingScreens on the stored delegate and
 * returns the resulting map of Long keys to collections of item mapping screen TOs unchanged.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.itemmappingscreen.to.ItemMappingScreenTO;
import com.cynoro.tahiti.model.provisioning.screenfacade.delegate.ScreenFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;
import java.util.Map;

public class FindItemMappingScreensAction implements CacheProcessorAction<Map<Long, Collection<ItemMappingScreenTO>>> {

	private ScreenFacadeDelegate delegate;
	
	public FindItemMappingScreensAction(ScreenFacadeDelegate delegate) {
		super();
		this.delegate = delegate;
	}

	@Override
	public Map<Long, Collection<ItemMappingScreenTO>> execute() throws InternalErrorException {
		// The map is the delegate's own object; this action makes no copy.
		return delegate.findItemMappingScreens();
	}

}
