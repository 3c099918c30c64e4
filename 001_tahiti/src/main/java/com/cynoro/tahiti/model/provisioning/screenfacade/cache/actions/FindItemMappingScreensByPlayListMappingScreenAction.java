/*
 * Fetches the item mapping screen TOs tied to one play list mapping screen: the id is captured at
 * construction and execute() passes it to the delegate, returning the delegate's collection. It
 * differs from the details lookup for the same id only in the element type it returns.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.itemmappingscreen.to.ItemMappingScreenTO;
import com.cynoro.tahiti.model.provisioning.screenfacade.delegate.ScreenFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindItemMappingScreensByPlayListMappingScreenAction implements CacheProcessorAction<Collection<ItemMappingScreenTO>> {

	private ScreenFacadeDelegate delegate;
	private Long playListMappingScreenId;
	
	public FindItemMappingScreensByPlayListMappingScreenAction(
			ScreenFacadeDelegate delegate, Long playListMappingScreenId) {
		super();
		this.delegate = delegate;
		this.playListMappingScreenId = playListMappingScreenId;
	}

	@Override
	public Collection<ItemMappingScreenTO> execute() throws InternalErrorException {
		return delegate.findItemMappingScreensByPlayListMappingScreen(playListMappingScreenId);
	}

}
