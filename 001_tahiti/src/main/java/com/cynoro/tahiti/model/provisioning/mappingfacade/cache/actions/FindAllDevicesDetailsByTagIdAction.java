/*
 * Binds a tag tree node id to the delegate's tag lookup as a CacheProcessorAction. The whole
 * matching collection comes back at once; FindDevicesDetailsByTagIdAction is the paged form of the
 * same lookup.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.mappingfacade.to.DeviceDetailsTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllDevicesDetailsByTagIdAction implements CacheProcessorAction<Collection<DeviceDetailsTO>> {
	
	private MappingFacadeDelegate delegate;
	private Long tagTreeNodeId;

	public FindAllDevicesDetailsByTagIdAction(MappingFacadeDelegate delegate, Long tagTreeNodeId) {
		this.delegate = delegate;
		this.tagTreeNodeId = tagTreeNodeId;
	}

	@Override
	public Collection<DeviceDetailsTO> execute() throws InternalErrorException {
		// The field named tagTreeNodeId is what findAllDevicesDetailsByTagId receives as its tag
		// id.
		return delegate.findAllDevicesDetailsByTagId(tagTreeNodeId);
	}

}
