/*
 * Creates a DTV recording task through the PVR facade and, when asked, sends it to the set-top
 * device and records that it was sent. Creation runs first, and any exception from it reaches the
 * caller. The send and the follow-up update share one try block, where a missing instance, a
 * device that is not connected or an external system that is not configured is swallowed, so the
 * created task is still returned. The result is the updated task when both steps succeed,
 * otherwise the task returned by creation.
 */
package com.cynoro.tahiti.model.pvr.pvrfacade.plain.actions;

import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.delegate.EventsServerFacadeDelegate;
import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.delegate.EventsServerFacadeDelegateFactory;
import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.exceptions.DeviceNotConnectedException;
import com.cynoro.tahiti.model.pvr.pvrfacade.delegate.PVRFacadeDelegate;
import com.cynoro.tahiti.model.pvr.pvrfacade.delegate.PVRFacadeDelegateFactory;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskDummyTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;
import com.cynoro.tahiti.model.util.exceptions.ExternalSystemNotConfiguredException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.RequiredFieldException;
import com.cynoro.util.sql.SimplePlainAction;

import java.util.Calendar;

public class CreatePVRTaskDTVWithNotificationAction implements SimplePlainAction<PVRTaskTO> {
	/**
	 * Used only for the schedule message sent to the device.
	 */
	private String authToken;
	private Long accountId;
	private Long deviceId;
	private String pvrHEDId;
	private String dtvChannelId;
	private Calendar startTime;
	private Calendar finishTime;
	private String pvrState;
	private String name;
	private String observation;
	private Boolean archived;
	private String fileName;
	private String channelName;
	/**
	 * When false, execute only creates the task and returns it.
	 */
	private boolean sendNotificationToDevice;

	public CreatePVRTaskDTVWithNotificationAction(String authToken, Long accountId, Long deviceId, String pvrHEDId,
			String dtvChannelId, Calendar startTime, Calendar finishTime, String pvrState, String name,
			String observation, Boolean archived, String fileName, String channelName, boolean sendNotificationToDevice) {
		this.authToken = authToken;
		this.accountId = accountId;
		this.deviceId = deviceId;
		this.pvrHEDId = pvrHEDId;
		this.dtvChannelId = dtvChannelId;
		this.startTime = startTime;
		this.finishTime = finishTime;
		this.pvrState = pvrState;
		this.name = name;
		this.observation = observation;
		this.archived = archived;
		this.fileName = fileName;
		this.channelName = channelName;
		this.sendNotificationToDevice = sendNotificationToDevice;

	}

	@Override
	public PVRTaskTO execute() throws InternalErrorException, RequiredFieldException, InstanceNotFoundException {
		PVRFacadeDelegate pvrFacadeDelegate = PVRFacadeDelegateFactory.getDelegate();
		EventsServerFacadeDelegate eventsServerFacadeDelegate = EventsServerFacadeDelegateFactory.getDelegate();

		// All field and reference checks happen behind this call; if it throws, the notification
		// step is never reached.
		PVRTaskTO pvrTaskTO = pvrFacadeDelegate.createPVRTaskDTV(accountId, deviceId, pvrHEDId, dtvChannelId,
				startTime, finishTime, pvrState, name, observation, archived, fileName, channelName);

		if (sendNotificationToDevice) {
				try {
					// The target device id is read from the created task, not from the deviceId
					// field.
					eventsServerFacadeDelegate.sendSchedulePVRRecordingMsg(authToken, pvrTaskTO.getStbId(), pvrTaskTO);

					// Only the task id, the device, the account and the sent flag are set on this
					// object before it goes to updateNotNullValuesPVRTask.
					PVRTaskTO sentToServerPVRTaskTO = new PVRTaskDummyTO();
					sentToServerPVRTaskTO.setPvrTaskId(pvrTaskTO.getPvrTaskId());
					sentToServerPVRTaskTO.setStbId(deviceId);
					sentToServerPVRTaskTO.setAccountId(accountId);
					sentToServerPVRTaskTO.setSentToDevice(true);
					// If this update throws InstanceNotFoundException after the message went out,
					// the catch below leaves the creation result in place, with its sent flag not
					// updated.
					pvrTaskTO = pvrFacadeDelegate.updateNotNullValuesPVRTask(sentToServerPVRTaskTO);
				} catch (InstanceNotFoundException e) {
					//Task created but not sent to device
				} catch (DeviceNotConnectedException e) {
					//Task created but not sent to device
				} catch (ExternalSystemNotConfiguredException e) {
					//Task created but not sent to device
				}
		}
		// Any other exception from the send or the update, such as InternalErrorException,
		// propagates even though the task was already created.
		return pvrTaskTO;

	}
}
