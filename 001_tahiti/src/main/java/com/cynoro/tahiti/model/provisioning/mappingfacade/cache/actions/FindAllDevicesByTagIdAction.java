/*
 * Defers loading the devices carrying one tag. The Long tag id is captured at construction and
 * handed to the delegate each time execute runs.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

@SuppressWarnings("serial")
public class FindAllDevicesByTagIdAction implements	CacheProcessorAction<Collection<DeviceTO>> {

    private MappingFacadeDelegate delegate;
    private Long tagId;

    public FindAllDevicesByTagIdAction(MappingFacadeDelegate delegate, Long tagId) {
	this.delegate = delegate;
	this.tagId = tagId;
    }

    /**
     * The tag id is passed on exactly as stored, null included; only InternalErrorException is
     * declared.
     */
    @Override
    public Collection<DeviceTO> execute() throws InternalErrorException {
	return delegate.findAllDevicesByTagId(tagId);
    }
}
