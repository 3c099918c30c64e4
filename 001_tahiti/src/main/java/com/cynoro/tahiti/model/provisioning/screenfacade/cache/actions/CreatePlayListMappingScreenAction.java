/*
 * Defers creation of a play list mapping screen behind the CacheProcessorAction interface; the
 * delegate and transfer object are fixed at construction, and execute() passes the object to the
 * delegate and returns the delegate's result unchanged.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.playlistmappingscreen.to.PlayListMappingScreenTO;
import com.cynoro.tahiti.model.provisioning.screenfacade.delegate.ScreenFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class CreatePlayListMappingScreenAction implements CacheProcessorAction<PlayListMappingScreenTO> {

	private ScreenFacadeDelegate delegate;
	private PlayListMappingScreenTO playListMappingScreenTO;
	
	public CreatePlayListMappingScreenAction(ScreenFacadeDelegate delegate,
			PlayListMappingScreenTO playListMappingScreenTO) {
		super();
		this.delegate = delegate;
		this.playListMappingScreenTO = playListMappingScreenTO;
	}

	@Override
	public PlayListMappingScreenTO execute() throws InternalErrorException {
		// No copy or check is made here; the stored TO goes to the delegate as given.
		return delegate.createPlayListMappingScreen(playListMappingScreenTO);
	}

}
