/*
 * Defers finding the room that a set-top box belongs to, keyed by the box's String physical id
 * captured at construction.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

@SuppressWarnings("serial")
public class FindRoomByStbPhysicalIdAction implements CacheProcessorAction<RoomTO> {

    private MappingFacadeDelegate delegate;
    private String stbPhysicalId;

    public FindRoomByStbPhysicalIdAction(MappingFacadeDelegate delegate, String stbPhysicalId) {
	this.delegate = delegate;
	this.stbPhysicalId = stbPhysicalId;
    }

    /**
     * The physical id is passed on as stored; the delegate's InstanceNotFoundException reaches the
     * caller when no room matches.
     */
    @Override
    public RoomTO execute() throws InstanceNotFoundException, InternalErrorException {
	return delegate.findRoomByStbPhysicalId(stbPhysicalId);
    }
}
