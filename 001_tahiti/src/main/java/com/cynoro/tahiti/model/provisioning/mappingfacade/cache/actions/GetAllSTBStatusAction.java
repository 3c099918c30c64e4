/*
 * Wraps the delegate's fetch of every set-top box status as a CacheProcessorAction. execute calls
 * getAllSTBStatus on each run and returns its collection as is.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.stbstatus.to.STBStatusTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.cache.CacheProcessorException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class GetAllSTBStatusAction implements CacheProcessorAction<Collection<STBStatusTO>>{
	
	/**
	 * The field is public, so outside code can replace the delegate after construction. execute
	 * uses whichever delegate is set when it runs.
	 */
	public MappingFacadeDelegate delegate;
	
	public GetAllSTBStatusAction(MappingFacadeDelegate delegate){
		this.delegate=delegate;
		
	}

	@Override
	public Collection<STBStatusTO> execute() throws InternalErrorException, CacheProcessorException {
		
		return delegate.getAllSTBStatus();
	}

}
