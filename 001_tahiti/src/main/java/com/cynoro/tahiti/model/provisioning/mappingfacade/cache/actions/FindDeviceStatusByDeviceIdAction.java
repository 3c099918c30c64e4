/*
 * Defers reading the status of one set-top box. Its Long id and the delegate are captured at
 * construction, and execute forwards the id to findDeviceStatusByDeviceId.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.stbstatus.to.STBStatusTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.cache.CacheProcessorException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;

@SuppressWarnings("serial")
public class FindDeviceStatusByDeviceIdAction implements CacheProcessorAction<STBStatusTO>{
    
    /**
     * These fields are public, so execute uses whatever delegate and stbId they hold at the moment
     * it is called.
     */
    public MappingFacadeDelegate delegate;
    public Long stbId;
    
    public FindDeviceStatusByDeviceIdAction(MappingFacadeDelegate delegate, Long stbId) {
	this.delegate = delegate;
	this.stbId = stbId;
    }
    
    public STBStatusTO execute() throws ModelException, InternalErrorException, CacheProcessorException {
	return delegate.findDeviceStatusByDeviceId(stbId);
    }

}
