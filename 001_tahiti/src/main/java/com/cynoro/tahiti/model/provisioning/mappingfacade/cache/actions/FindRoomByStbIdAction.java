/*
 * Defers finding the room that a set-top box belongs to, using the box's Long id captured at
 * construction.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

@SuppressWarnings("serial")
public class FindRoomByStbIdAction implements CacheProcessorAction<RoomTO> {

    private MappingFacadeDelegate delegate;
    private Long stbId;

    public FindRoomByStbIdAction(MappingFacadeDelegate delegate, Long stbId) {
	this.delegate = delegate;
	this.stbId = stbId;
    }

    /**
     * When the delegate has no room for this id, its InstanceNotFoundException reaches the caller.
     */
    @Override
    public RoomTO execute() throws InstanceNotFoundException, InternalErrorException {
	return delegate.findRoomByStbId(stbId);
    }
}
