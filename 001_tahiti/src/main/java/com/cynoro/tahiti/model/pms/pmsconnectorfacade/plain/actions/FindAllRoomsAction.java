/*
 * Reads every room from the mapping facade delegate and returns them as PMSRoomTO objects that
 * carry only the id and description, in the delegate's order.
 */
package com.cynoro.tahiti.model.pms.pmsconnectorfacade.plain.actions;

import com.interoud.pms.to.PMSRoomTO;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;

public class FindAllRoomsAction {

	
	
	public FindAllRoomsAction() {
		
	}
	
	

	public Collection<PMSRoomTO> execute() 
	throws InternalErrorException {
		
		MappingFacadeDelegate mappingFacadeDelegate = 
			MappingFacadeDelegateFactory.getDelegate();
		
		Collection<RoomTO> roomTOs = mappingFacadeDelegate.findAllRooms();
		
		Collection<PMSRoomTO> result = new ArrayList<PMSRoomTO> ();
		
		// Any other RoomTO data, such as the tag tree node id, does not reach the PMS side. An
		// empty room collection returns an empty list.
		for (RoomTO roomTO: roomTOs) {
			
			result.add( new PMSRoomTO (
					roomTO.getRoomId(),
					roomTO.getDescription() ) );
			
		}
		
		return result;
		
	}
	

}
