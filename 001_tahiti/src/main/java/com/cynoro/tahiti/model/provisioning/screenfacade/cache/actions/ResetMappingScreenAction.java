/*
 * Holds a room id and, when execute() runs, has the delegate reset that room's mapping screen,
 * returning null since the reset yields no value.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.screenfacade.delegate.ScreenFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class ResetMappingScreenAction implements CacheProcessorAction<Object> {

	private ScreenFacadeDelegate delegate;
	private String roomId;
	
	public ResetMappingScreenAction(ScreenFacadeDelegate delegate, String roomId) {
		super();
		this.delegate = delegate;
		this.roomId = roomId;
	}

	@Override
	public Object execute() throws InternalErrorException {
		delegate.resetMappingScreen(roomId);
		return null;
	}

}
