/*
 * Captures a room id and, on execute(), tells the delegate to force an update of that room's
 * mapping screen; the call yields no value, so null is returned.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.screenfacade.delegate.ScreenFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class ForceUpdateMappingScreenAction implements CacheProcessorAction<Object> {

	private ScreenFacadeDelegate delegate;
	private String roomId;
	
	public ForceUpdateMappingScreenAction(ScreenFacadeDelegate delegate,
			String roomId) {
		super();
		this.delegate = delegate;
		this.roomId = roomId;
	}

	@Override
	public Object execute() throws InternalErrorException {
		delegate.forceUpdateMappingScreen(roomId);
		return null;
	}

}
