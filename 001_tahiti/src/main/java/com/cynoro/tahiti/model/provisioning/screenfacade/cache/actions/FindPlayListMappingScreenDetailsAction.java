/*
 * Requests one page of play list mapping screen details: startIndex and count are stored at
 * construction and passed unchanged to the delegate, whose ChunkTO result execute() returns.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.screenfacade.delegate.ScreenFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.screenfacade.to.PlayListMappingScreenDetailsTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

public class FindPlayListMappingScreenDetailsAction implements CacheProcessorAction<ChunkTO<PlayListMappingScreenDetailsTO>> {

	private ScreenFacadeDelegate delegate;
	/**
	 * Neither value is range-checked here; for example startIndex 20 with count 10 reaches the
	 * delegate exactly as 20 and 10.
	 */
	private int startIndex;
	private int count;
	
	public FindPlayListMappingScreenDetailsAction(ScreenFacadeDelegate delegate, int startIndex, int count) {
		super();
		this.delegate = delegate;
		this.startIndex = startIndex;
		this.count = count;
	}

	@Override
	public ChunkTO<PlayListMappingScreenDetailsTO> execute() throws InternalErrorException {
		return delegate.findPlayListMappingScreenDetails(startIndex, count);
	}

}
