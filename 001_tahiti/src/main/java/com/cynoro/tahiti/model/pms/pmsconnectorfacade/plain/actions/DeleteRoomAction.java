/*
 * Removes the room with the given id through the mapping facade delegate when execute runs.
 * execute returns null and passes on the delegate's InstanceNotFoundException or
 * InternalErrorException.
 */
package com.cynoro.tahiti.model.pms.pmsconnectorfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class DeleteRoomAction {

	
	
	private String roomId;
	



	public DeleteRoomAction(String roomId) {
		
		this.roomId = roomId;
		
	}
	
	

	public Object execute() 
	throws InstanceNotFoundException, InternalErrorException {
		
		MappingFacadeDelegate mappingFacadeDelegate = 
			MappingFacadeDelegateFactory.getDelegate();
		
		// The id is sent as stored; nothing here checks it for null or blank first.
		mappingFacadeDelegate.deleteRoom(roomId);
		
		return null;
		
	}

	
}
