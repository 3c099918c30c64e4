/*
 * Packages a request to set a room's mapping screen active value as a CacheProcessorAction: the
 * constructor captures the delegate and both arguments, and execute() forwards them in one
 * delegate call.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.screenfacade.delegate.ScreenFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class ActiveMappingScreenAction implements CacheProcessorAction<Object> {

	private ScreenFacadeDelegate delegate;
	private String roomId;
	private String active;
	
	public ActiveMappingScreenAction(ScreenFacadeDelegate delegate,
			String roomId, String active) {
		super();
		this.delegate = delegate;
		this.roomId = roomId;
		this.active = active;
	}

	@Override
	public Object execute() throws InternalErrorException {
		delegate.activeMappingScreen(roomId, active);
		// The delegate call yields nothing to return, so the result is null.
		return null;
	}

}
