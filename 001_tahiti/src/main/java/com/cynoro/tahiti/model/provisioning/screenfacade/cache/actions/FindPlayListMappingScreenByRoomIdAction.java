/*
 * Looks up the play list mapping screen for one room id through the delegate. Unlike the other
 * actions here, execute() also declares InstanceNotFoundException, so callers must handle that
 * exception from the delegate as well as InternalErrorException.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.playlistmappingscreen.to.PlayListMappingScreenTO;
import com.cynoro.tahiti.model.provisioning.screenfacade.delegate.ScreenFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindPlayListMappingScreenByRoomIdAction implements CacheProcessorAction<PlayListMappingScreenTO> {

	private ScreenFacadeDelegate delegate;
	private String roomId;
	
	public FindPlayListMappingScreenByRoomIdAction(
			ScreenFacadeDelegate delegate, String roomId) {
		super();
		this.delegate = delegate;
		this.roomId = roomId;
	}

	@Override
	public PlayListMappingScreenTO execute() throws InstanceNotFoundException, InternalErrorException {
		return delegate.findPlayListMappingScreenByRoomId(roomId);
	}

}
