/*
 * Mirror of the move-down action: the stored item mapping screen id goes to
 * moveUpItemMappingScreen on execute(), and null is returned since the delegate call has no
 * result.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.screenfacade.delegate.ScreenFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class MoveUpItemMappingScreenAction implements CacheProcessorAction<Object> {

	private ScreenFacadeDelegate delegate;
	private Long itemMappingScreenId; 
	
	public MoveUpItemMappingScreenAction(ScreenFacadeDelegate delegate,
			Long itemMappingScreenId) {
		super();
		this.delegate = delegate;
		this.itemMappingScreenId = itemMappingScreenId;
	}

	@Override
	public Object execute() throws InternalErrorException {
		delegate.moveUpItemMappingScreen(itemMappingScreenId);
		return null;
	}

}
