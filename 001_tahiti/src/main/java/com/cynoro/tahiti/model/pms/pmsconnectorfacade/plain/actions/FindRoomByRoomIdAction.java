/*
 * Fetches one room by id from the mapping facade delegate and returns its id and description as a
 * PMSRoomTO.
 */
package com.cynoro.tahiti.model.pms.pmsconnectorfacade.plain.actions;

import com.interoud.pms.to.PMSRoomTO;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindRoomByRoomIdAction {

	
	
	private String roomId;
	





	public FindRoomByRoomIdAction(String roomId) {
		
		this.roomId = roomId;
		
	}
	
	

	public PMSRoomTO execute()
	throws InstanceNotFoundException, InternalErrorException {
		
		MappingFacadeDelegate mappingFacadeDelegate = 
			MappingFacadeDelegateFactory.getDelegate();
		
		// The id is passed without checks, and lookup failures arrive as the delegate's declared
		// exceptions.
		RoomTO roomTO = mappingFacadeDelegate.findRoomById(roomId);

		return new PMSRoomTO (
			roomTO.getRoomId(),
			roomTO.getDescription()
		);
		
	}

	
}
