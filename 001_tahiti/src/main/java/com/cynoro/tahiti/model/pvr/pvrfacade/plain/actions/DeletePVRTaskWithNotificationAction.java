/*
 * Deletes a PVR task through the PVR facade delegate and can then tell the device, via the events
 * server, to delete the recording. Deletion runs first. If it throws, the exception propagates and
 * no message is sent. Three notification failures are swallowed so that a completed deletion still
 * counts as success: the device not found, the device not connected, or the events system not
 * configured. The action uses no connection of its own; any transaction belongs to the facade
 * call.
 */
package com.cynoro.tahiti.model.pvr.pvrfacade.plain.actions;

import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.delegate.EventsServerFacadeDelegate;
import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.delegate.EventsServerFacadeDelegateFactory;
import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.exceptions.DeviceNotConnectedException;
import com.cynoro.tahiti.model.pvr.pvrfacade.delegate.PVRFacadeDelegate;
import com.cynoro.tahiti.model.pvr.pvrfacade.delegate.PVRFacadeDelegateFactory;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;
import com.cynoro.tahiti.model.util.exceptions.ExternalSystemNotConfiguredException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.SimplePlainAction;

public class DeletePVRTaskWithNotificationAction implements SimplePlainAction<PVRTaskTO> {

	private String authToken;
	private Long accountId;
	private Long pvrTaskId;
	private Long deviceId;
	private boolean sendNotificationToDevice;
	
	public DeletePVRTaskWithNotificationAction(String authToken, Long accountId, Long pvrTaskId, Long deviceId, boolean sendNotificationToDevice) {
		this.authToken = authToken;
		this.accountId = accountId;
		this.pvrTaskId = pvrTaskId;
		this.deviceId = deviceId;
		this.sendNotificationToDevice = sendNotificationToDevice;
	}
	
	@Override
	public PVRTaskTO execute() 
		throws InstanceNotFoundException, InternalErrorException  {

		PVRFacadeDelegate pvrFacadeDelegate = PVRFacadeDelegateFactory.getDelegate();
		EventsServerFacadeDelegate eventsServerFacadeDelegate = EventsServerFacadeDelegateFactory.getDelegate();
		// The delegate enforces the account ownership check.
		pvrFacadeDelegate.deletePVRTaskByPVRTaskId(accountId, pvrTaskId);
		
		if (sendNotificationToDevice) {
			try {
				// authToken and deviceId are used only here. deviceId is not compared with the
				// deleted task's stbId.
				eventsServerFacadeDelegate.sendDeletePVRRecordingMsg(authToken, deviceId, pvrTaskId);
			} catch (InstanceNotFoundException infe) {
				// Capturamos para que no se propague
			} catch (DeviceNotConnectedException dnce) {
				// No pasa nada si no puedo notificar al device
			} catch (ExternalSystemNotConfiguredException esnce) {
				// No pasa nada si no puedo notificar al device
			}
		}
		
		// Always returns null, even though the declared type is PVRTaskTO.
		return null;
	}
}
