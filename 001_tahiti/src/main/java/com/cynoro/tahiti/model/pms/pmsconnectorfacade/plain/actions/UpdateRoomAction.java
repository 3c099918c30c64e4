/*
 * Updates a room's description from PMS data through the mapping facade delegate. It first reads
 * the stored room so that its tag tree node id survives the update. execute returns null.
 */
package com.cynoro.tahiti.model.pms.pmsconnectorfacade.plain.actions;

import com.interoud.pms.to.PMSRoomTO;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class UpdateRoomAction {

	
	
	private PMSRoomTO pmsRoomTO;




	public UpdateRoomAction (PMSRoomTO pmsRoomTO) {
		
		this.pmsRoomTO = pmsRoomTO;
		
	}
	
	
	

	public Object execute()
	throws InstanceNotFoundException, InternalErrorException {
		
		MappingFacadeDelegate mappingFacadeDelegate = 
			MappingFacadeDelegateFactory.getDelegate();
		
		// The lookup must come first. PMSRoomTO carries no tag tree node id, and the RoomTO sent
		// to updateRoom needs the existing one, so a lookup failure stops the update before any
		// write.
		RoomTO oldRoomTO = mappingFacadeDelegate.findRoomById(this.pmsRoomTO.getRoomId());
		
		RoomTO roomTO = new RoomTO (
			this.pmsRoomTO.getRoomId(),
			this.pmsRoomTO.getDescription(),
			oldRoomTO.getTagTreeNodeId()
		);
		
		mappingFacadeDelegate.updateRoom(roomTO);
		

		return null;
		
	}
	

}
