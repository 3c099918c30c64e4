/*
 * Holds a play list mapping screen id and a delegate so that execute() can fetch the item mapping
 * screen details for that id; the collection the delegate returns is handed back as is, typed for
 * CacheProcessorAction.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.screenfacade.delegate.ScreenFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.screenfacade.to.ItemMappingScreenDetailsTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindItemMappingScreenDetailsByPlayListMappingScreenAction implements CacheProcessorAction<Collection<ItemMappingScreenDetailsTO>> {

	private ScreenFacadeDelegate delegate;
	/**
	 * Read only by execute(); set once in the constructor.
	 */
	private Long playListMappingScreenId;
	
	public FindItemMappingScreenDetailsByPlayListMappingScreenAction(
			ScreenFacadeDelegate delegate, Long playListMappingScreenId) {
		super();
		this.delegate = delegate;
		this.playListMappingScreenId = playListMappingScreenId;
	}

	@Override
	public Collection<ItemMappingScreenDetailsTO> execute() throws InternalErrorException {
		return delegate.findItemMappingScreenDetailsByPlayListMappingScreen(playListMappingScreenId);
	}

}
