/*
 * Clears the first and last request fields of the STB information screen record of every device in
 * a room, as one transactional action. execute gets the room's devices from the mapping facade
 * delegate. For each device that has a record, it loads the record, sets both fields to null and
 * writes it back. Devices without a record are skipped.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.stbinformationscreen.dao.SQLSTBInformationScreenDAO;
import com.cynoro.tahiti.model.provisioning.stbinformationscreen.dao.SQLSTBInformationScreenDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbinformationscreen.to.STBInformationScreenTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Collection;

public class ResetMappingScreenAction implements TransactionalPlainAction {

	private String roomId;
	
	public ResetMappingScreenAction(String roomId) {
		this.roomId = roomId;
	}
	
	public Object execute(DataConnection dataConnection) throws InternalErrorException {

		MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate();
		SQLSTBInformationScreenDAO sqlSTBInformationScreenDAO = SQLSTBInformationScreenDAOFactory.getDAO();
		// The device lookup goes through the delegate and takes no connection, unlike the DAO
		// calls below, which all use dataConnection.
		Collection<DeviceTO> stbTOs = mappingFacadeDelegate.findAllDevicesByRoomId(roomId);
		
		for (DeviceTO stbTO : stbTOs) {

			// The exists check skips devices that never got a record. A record that is gone by the
			// time of findById or update raises InstanceNotFoundException, which is swallowed so
			// the remaining devices are still reset.
			if (sqlSTBInformationScreenDAO.exists(dataConnection.getConnection(), stbTO.getId())) {

				try {

					STBInformationScreenTO stbInformationScreenTO = sqlSTBInformationScreenDAO.findById(
							dataConnection.getConnection(), stbTO.getId());
					stbInformationScreenTO.setFirstRequest(null);
					stbInformationScreenTO.setLastRequest(null);
					sqlSTBInformationScreenDAO.update(dataConnection.getConnection(), stbInformationScreenTO);
				}
				catch (InstanceNotFoundException e) {
				}
			}
		}
		
		return null;
	}
}
