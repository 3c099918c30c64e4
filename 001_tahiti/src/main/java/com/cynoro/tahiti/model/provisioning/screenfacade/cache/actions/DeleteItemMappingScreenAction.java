/*
 * Captures the id of an item mapping screen to delete and, on execute(), asks the delegate to
 * delete it, returning null because the delegate call gives no result.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.screenfacade.delegate.ScreenFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class DeleteItemMappingScreenAction implements CacheProcessorAction<Object> {

	private ScreenFacadeDelegate delegate;
	/**
	 * Boxed Long, so it may hold null; it is passed on unchecked.
	 */
	private Long itemMappingScreenId; 
	
	public DeleteItemMappingScreenAction(ScreenFacadeDelegate delegate,
			Long itemMappingScreenId) {
		super();
		this.delegate = delegate;
		this.itemMappingScreenId = itemMappingScreenId;
	}

	@Override
	public Object execute() throws InternalErrorException {
		delegate.deleteItemMappingScreen(itemMappingScreenId);
		return null;
	}

}
