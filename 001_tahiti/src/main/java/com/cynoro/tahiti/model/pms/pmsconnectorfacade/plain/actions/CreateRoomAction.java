/*
 * Turns a room received as a PMSRoomTO into a RoomTO and creates it through the mapping facade
 * delegate. The action takes its input in the constructor and does its work in execute. execute
 * returns null on success, and exceptions such as DuplicateInstanceException pass from the
 * delegate to the caller.
 */
package com.cynoro.tahiti.model.pms.pmsconnectorfacade.plain.actions;

import com.interoud.pms.to.PMSRoomTO;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class CreateRoomAction {

	
	
	
	private PMSRoomTO pmsRoomTO;




	public CreateRoomAction (PMSRoomTO pmsRoomTO) {
		
		this.pmsRoomTO = pmsRoomTO;
		
	}
	
	
	

	public Object execute() 
	throws DuplicateInstanceException, InternalErrorException, InstanceNotFoundException {
		
		MappingFacadeDelegate mappingFacadeDelegate = 
			MappingFacadeDelegateFactory.getDelegate();
		
		// The third argument is passed as null; UpdateRoomAction fills the same position from
		// getTagTreeNodeId.
		RoomTO roomTO = new RoomTO (
			this.pmsRoomTO.getRoomId(),
			this.pmsRoomTO.getDescription(),
			null
		);
		
		mappingFacadeDelegate.createRoom(roomTO);
		
		return null;
		
	}
	

}
