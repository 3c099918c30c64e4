/*
 * Validates and stores a batch of PVR tasks inside one transactional action, collecting a failure
 * per task instead of aborting the batch. For each task it first checks through the accounting and
 * mapping delegates that the task's device is one of the devices in the account's room. For an
 * IPTV task with a channel id, it also asks the media channels delegate whether that channel
 * supports PVR. Each task with no recorded error is inserted through the DAO on the shared
 * connection. The result pairs the created tasks with a map from task id to exception.
 */
package com.cynoro.tahiti.model.pvr.pvrfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.media.mediachannelsfacade.delegate.MediaChannelsFacadeDelegate;
import com.cynoro.tahiti.model.media.mediachannelsfacade.delegate.MediaChannelsFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediachannelsfacade.to.ChannelInformationTO;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.pvr.pvrfacade.to.PVRTasksOpResultTO;
import com.cynoro.tahiti.model.pvr.pvrtask.dao.SQLPVRTaskDAO;
import com.cynoro.tahiti.model.pvr.pvrtask.dao.SQLPVRTaskDAOFactory;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskDTVTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskIPTVTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskType;
import com.cynoro.tahiti.model.util.exceptions.ReferencedObjectNotFoundException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class CreatePVRTasksAction implements TransactionalPlainAction {

	/**
	 * Input batch. Each element's runtime class must match its PVRTaskType, because the branches
	 * below cast on the type field alone.
	 */
	private Collection<PVRTaskTO> pvrTaskTOs;
	
	public CreatePVRTasksAction(Collection<PVRTaskTO> pvrTaskTOs) {
		this.pvrTaskTOs = pvrTaskTOs;
	}

	@Override
	public Object execute(DataConnection connection) throws InternalErrorException {
		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
		MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate();
		MediaChannelsFacadeDelegate mediaChannelsFacadeDelegate = MediaChannelsFacadeDelegateFactory.getDelegate();
		SQLPVRTaskDAO sqlPVRTaskDAO = SQLPVRTaskDAOFactory.getDAO();
		
		Collection<PVRTaskTO> createdTasks = new ArrayList<PVRTaskTO>();
		// Errors are keyed by the incoming task id. If two input tasks share an id, an error
		// recorded for the first also blocks the second, and the map keeps one exception per id.
		Map<Long,Exception> errors = new HashMap<Long,Exception>();
		
		for (PVRTaskTO pvrTaskTO : pvrTaskTOs) {
			Long accountId = pvrTaskTO.getAccountId();
			Long deviceId = pvrTaskTO.getStbId();
			
			// Check that the room/stb was assigned to the account
			try {
				// If either lookup throws InstanceNotFoundException, the catch below records the
				// same error as for a device missing from the room.
				RoomTO roomTO = accountingFacadeDelegate.findRoomByAccountId(accountId);
				Collection <DeviceTO> deviceTOs = mappingFacadeDelegate.findAllDevicesByRoomId(roomTO.getRoomId());
				boolean deviceFound = false;
				for (DeviceTO deviceTO : deviceTOs) {
					if (deviceTO.getId().equals(deviceId)) {
						deviceFound = true;
						break;
					}
				}
				if (!deviceFound) {
					// Recording the error does not stop the loop. The type branches below check
					// this map to skip creation, so later checks still run for this task.
					errors.put(pvrTaskTO.getPvrTaskId(), new ReferencedObjectNotFoundException("deviceId", deviceId, DeviceTO.class.getName()));
				}
			} catch (InstanceNotFoundException infe) {
				errors.put(pvrTaskTO.getPvrTaskId(), new ReferencedObjectNotFoundException("deviceId", deviceId, DeviceTO.class.getName()));
			}
			
			// A DTV task needs only the device check.
			if (pvrTaskTO.getPvrTaskType().equals(PVRTaskType.DTV)) {
				if (!errors.containsKey(pvrTaskTO.getPvrTaskId())) {
					// A fresh DTV TO is built from the input's fields, with null as the first
					// argument and false as the last. The object returned by the DAO's create, not
					// the input, is added to the created list.
					createdTasks.add(sqlPVRTaskDAO.create(connection.getConnection(), new PVRTaskDTVTO(
							null, pvrTaskTO.getPvrHEDId(), pvrTaskTO.getAccountId(), pvrTaskTO.getStbId(), 
							((PVRTaskDTVTO)pvrTaskTO).getDtvChannelId(), pvrTaskTO.getStartTime(), pvrTaskTO.getFinishTime(), pvrTaskTO.getPvrState(), 
							pvrTaskTO.getName(), pvrTaskTO.getObservation(), pvrTaskTO.getArchived(), pvrTaskTO.getFileName(), 
							pvrTaskTO.getChannelName(), false)));
				}
			} else if (pvrTaskTO.getPvrTaskType().equals(PVRTaskType.IPTV)) {
				// A null channel id skips the PVR-support check, so such a task is stored whenever
				// its device check passed.
				String vodkatvChannelId = ((PVRTaskIPTVTO)pvrTaskTO).getVodkatvChannelId();
				if (vodkatvChannelId != null) {
					try {
						// Check if the pvr is supported on the channel.
						ChannelInformationTO channelInformationTO = mediaChannelsFacadeDelegate.findChannelInformation(vodkatvChannelId, AccountDeviceTO.createInstance(null, accountId), 0, null);
						// A channel that exists but does not support PVR gets the same exception
						// type as a channel that is not found, so callers cannot tell the two
						// cases apart by exception class.
						if (!channelInformationTO.getChannelDataTO().isPvrSupported()) {
							errors.put(pvrTaskTO.getPvrTaskId(), new ReferencedObjectNotFoundException("vodkatvChannelId", vodkatvChannelId, ChannelDataTO.class.getName()));
						}
					} catch (InstanceNotFoundException infe) {
						errors.put(pvrTaskTO.getPvrTaskId(), new ReferencedObjectNotFoundException("vodkatvChannelId", vodkatvChannelId, ChannelDataTO.class.getName()));
					}
				}
				
				// Either a device error or a channel error for this task id blocks the insert.
				if (!errors.containsKey(pvrTaskTO.getPvrTaskId())) {
					createdTasks.add(sqlPVRTaskDAO.create(connection.getConnection(), new PVRTaskIPTVTO(
							null, pvrTaskTO.getPvrHEDId(), pvrTaskTO.getAccountId(), pvrTaskTO.getStbId(), 
							((PVRTaskIPTVTO)pvrTaskTO).getVodkatvChannelId(), pvrTaskTO.getStartTime(), pvrTaskTO.getFinishTime(), pvrTaskTO.getPvrState(), 
							pvrTaskTO.getName(), pvrTaskTO.getObservation(), pvrTaskTO.getArchived(), pvrTaskTO.getFileName(), 
							pvrTaskTO.getChannelName(), false)));
				}
			}
		}
		
		// Created tasks keep the input order of the tasks that succeeded. The errors map is empty
		// when every task passed. An InternalErrorException from the DAO is not caught here and
		// ends the whole batch.
		return new PVRTasksOpResultTO(createdTasks, errors);
	}
}
