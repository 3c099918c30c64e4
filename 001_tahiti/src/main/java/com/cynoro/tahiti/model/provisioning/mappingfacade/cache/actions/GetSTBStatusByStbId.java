/*
 * Looks up one set-top box status by STB id through the delegate as a CacheProcessorAction.
 * execute declares ModelException besides the internal and cache exceptions, passing the
 * delegate's failures up to the caller.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.stbstatus.to.STBStatusTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.cache.CacheProcessorException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;

public class GetSTBStatusByStbId implements CacheProcessorAction<STBStatusTO>{

	/**
	 * Both fields are public and can be reassigned after construction. execute reads them only
	 * when it runs, so the last values set are the ones queried.
	 */
	public MappingFacadeDelegate delegate;
	public Long stbId;

	public GetSTBStatusByStbId(MappingFacadeDelegate delegate,Long stbId) {

		this.delegate = delegate;
		this.stbId = stbId;
	}

	@Override
	public STBStatusTO execute() throws ModelException, InternalErrorException, CacheProcessorException {

		return delegate.getSTBStatusByStbId(stbId);
	}
}
