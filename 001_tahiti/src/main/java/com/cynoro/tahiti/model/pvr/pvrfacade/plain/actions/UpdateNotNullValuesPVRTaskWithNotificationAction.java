/*
 * Updates a PVR task and, on request, tells its device about it. When the stored task is in any
 * state but scheduled, start time, device, file name and channel must not change. The first of
 * these that the request sets to a different value makes the action throw
 * OperationNotAllowedException, carrying the current state and the requested value. After the
 * update, a notification is sent and then a second update marks the task as sent to the device.
 * Three listed exceptions from that step are swallowed, and the first update result is returned.
 */
package com.cynoro.tahiti.model.pvr.pvrfacade.plain.actions;

import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.delegate.EventsServerFacadeDelegate;
import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.delegate.EventsServerFacadeDelegateFactory;
import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.exceptions.DeviceNotConnectedException;
import com.cynoro.tahiti.model.pvr.pvrfacade.delegate.PVRFacadeDelegate;
import com.cynoro.tahiti.model.pvr.pvrfacade.delegate.PVRFacadeDelegateFactory;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskDTVTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskDummyTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskIPTVTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskType;
import com.cynoro.tahiti.model.pvr.pvrtask.util.PVRStateEnum;
import com.cynoro.tahiti.model.util.exceptions.ExternalSystemNotConfiguredException;
import com.cynoro.tahiti.model.util.exceptions.OperationNotAllowedException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.RequiredFieldException;
import com.cynoro.util.sql.SimplePlainAction;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class UpdateNotNullValuesPVRTaskWithNotificationAction implements
		SimplePlainAction<PVRTaskTO> {

	private String authToken;
	private PVRTaskTO pvrTaskTO;
	/**
	 * When false, no message is sent and the task is updated once.
	 */
	private boolean sendNotificationToDevice;
	

	public UpdateNotNullValuesPVRTaskWithNotificationAction(String authToken,
			PVRTaskTO pvrTaskTO, boolean sendNotificationToDevice) {
		super();
		this.authToken = authToken;
		this.pvrTaskTO = pvrTaskTO;
		this.sendNotificationToDevice = sendNotificationToDevice;
	}

	@Override
	public PVRTaskTO execute() throws InternalErrorException,
			RequiredFieldException, InstanceNotFoundException,
			OperationNotAllowedException {
		PVRFacadeDelegate pvrFacadeDelegate = PVRFacadeDelegateFactory
				.getDelegate();
		EventsServerFacadeDelegate eventsServerFacadeDelegate = EventsServerFacadeDelegateFactory
				.getDelegate();
		// The stored task is the reference for every change check below, and its state decides
		// whether the checks run at all.
		PVRTaskTO foundPVRTaskTO = pvrFacadeDelegate.findPVRTaskByPVRTaskId(
				this.pvrTaskTO.getAccountId(), this.pvrTaskTO.getPvrTaskId());

		Map<String, Object> attributes = new HashMap<String, Object>();
		// Scheduled tasks skip all checks, so any of these fields may change while the task is
		// scheduled.
		if (!foundPVRTaskTO.getPvrState().equals(PVRStateEnum.scheduled)) {
			// The state goes into every exception's attributes next to the one field that was
			// rejected.
			attributes.put("state", foundPVRTaskTO.getPvrState());
			if (hasChanged(this.pvrTaskTO.getStartTime(), foundPVRTaskTO
					.getStartTime())) {
				if(this.pvrTaskTO.getStartTime()!= null){
					// The rejected start time is sent as epoch milliseconds in text form.
					attributes.put("startTime", new Long(this.pvrTaskTO
							.getStartTime().getTimeInMillis()).toString());
				}else{ 
					attributes.put("startTime", null);
				}
				throw new OperationNotAllowedException(attributes);
			}
			// The checks run in a fixed order and stop at the first change, so a request changing
			// both device and file name reports only the device.
			if(hasChanged(this.pvrTaskTO.getStbId(), foundPVRTaskTO.getStbId())){
				if(this.pvrTaskTO.getStbId()!= null){
					attributes.put("deviceId", this.pvrTaskTO.getStbId().toString());
				}else{
					attributes.put("deviceId", this.pvrTaskTO.getStbId());
				}
				throw new OperationNotAllowedException(attributes);
			}

			
			if(hasChanged(this.pvrTaskTO.getFileName(), foundPVRTaskTO.getFileName())){
				attributes.put("fileName", this.pvrTaskTO.getFileName());
				throw new OperationNotAllowedException(attributes);
			}
			
			// The subtype is chosen by the request's type, and the stored task is cast to the same
			// class, so a stored task of another type makes the cast throw ClassCastException.
			if (this.pvrTaskTO.getPvrTaskType().equals(PVRTaskType.IPTV)) {
				PVRTaskIPTVTO pvrTaskIPTVTO = (PVRTaskIPTVTO)this.pvrTaskTO;
				PVRTaskIPTVTO foundPVRTaskIPTVTO = (PVRTaskIPTVTO)foundPVRTaskTO;
				if(hasChanged(pvrTaskIPTVTO.getVodkatvChannelId(), foundPVRTaskIPTVTO.getVodkatvChannelId())){
					attributes.put("vodkatvChannelId", pvrTaskIPTVTO.getVodkatvChannelId());
					throw new OperationNotAllowedException(attributes);
				}
			}else if (this.pvrTaskTO.getPvrTaskType().equals(PVRTaskType.DTV)) {
				PVRTaskDTVTO pvrTaskDTVTO = (PVRTaskDTVTO)this.pvrTaskTO;
				PVRTaskDTVTO foundPVRTaskDTVTO = (PVRTaskDTVTO)foundPVRTaskTO;
				if(hasChanged(pvrTaskDTVTO.getDtvChannelId(), foundPVRTaskDTVTO.getDtvChannelId())){
					attributes.put("dtvChannelId", pvrTaskDTVTO.getDtvChannelId());
					throw new OperationNotAllowedException(attributes);
				}
			}
		}

		// Reached only when the task is scheduled or every check passed.
		PVRTaskTO updatePVRTaskTO = pvrFacadeDelegate
				.updateNotNullValuesPVRTask(this.pvrTaskTO);
		if (this.sendNotificationToDevice) {
			// If the send or the second update throws one of the three caught exceptions, the
			// first update stays in place and its result is returned; other exceptions propagate.
			try {
				// The message carries the updated task and targets its stored device id.
				eventsServerFacadeDelegate.sendUpdatePVRRecordingMsg(
						this.authToken, updatePVRTaskTO.getStbId(), updatePVRTaskTO);
				// The second update uses a dummy task carrying just the id, device, account and
				// sentToDevice flag, built from the request rather than from the update result.
				PVRTaskTO sentToServerPVRTaskTO = new PVRTaskDummyTO();
				sentToServerPVRTaskTO.setPvrTaskId(this.pvrTaskTO
						.getPvrTaskId());
				sentToServerPVRTaskTO.setStbId(this.pvrTaskTO.getStbId());
				sentToServerPVRTaskTO.setAccountId(this.pvrTaskTO
						.getAccountId());
				sentToServerPVRTaskTO.setSentToDevice(true);
				// On success the return value becomes the result of this second update.
				updatePVRTaskTO = pvrFacadeDelegate
						.updateNotNullValuesPVRTask(sentToServerPVRTaskTO);
			} catch (InstanceNotFoundException e) {
				// ignore
			} catch (DeviceNotConnectedException e) {
				// ignore
			} catch (ExternalSystemNotConfiguredException e) {
				// ignore
			}
		}
		return updatePVRTaskTO;
	}

	/**
	 * A null first value, the requested one, means unchanged. The two overloads below follow the
	 * same rule. For example, a request with no start time for a recording task is accepted.
	 */
	private boolean hasChanged(Calendar first, Calendar second) {
		// Calendar.compareTo compares instants, so equal times in different time zones count as
		// unchanged.
		if(first == null || first.compareTo(second) == 0)
			return false;
		return true;
	}

	private boolean hasChanged(String first, String second) {
		// Strings are compared with equals, so a difference in letter case counts as a change.
		if(first == null || first.equals(second))
			return false;
		return true;
	}
	
	private boolean hasChanged(Long first, Long second) {
		if(first == null || first.equals(second))
			return false;
		return true;
	}


}
