/*
 * Stops a PVR recording. It looks up the task by account and task id through the PVR delegate,
 * asks the events server delegate to send a stop message to that task's device, and returns the
 * task as read before the message. Both delegates are built over the same DataConnection.
 */
package com.cynoro.tahiti.model.pvr.pvrfacade.plain.actions;

import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.delegate.EventsServerFacadeDelegate;
import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.delegate.EventsServerFacadeDelegateFactory;
import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.exceptions.DeviceNotConnectedException;
import com.cynoro.tahiti.model.pvr.pvrfacade.delegate.PVRFacadeDelegate;
import com.cynoro.tahiti.model.pvr.pvrfacade.delegate.PVRFacadeDelegateFactory;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;
import com.cynoro.tahiti.model.util.exceptions.ExternalSystemNotConfiguredException;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class StopPVRTaskByPVRTaskIdAction implements
		NonTransactionalPlainAction<PVRTaskTO> {

	private String authToken;
	private Long accountId;
	private Long pvrTaskId;

	public StopPVRTaskByPVRTaskIdAction(String authToken, Long accountId,
			Long pvrTaskId) {
		this.authToken = authToken;
		this.accountId = accountId;
		this.pvrTaskId = pvrTaskId;
	}

	@Override
	public PVRTaskTO execute(DataConnection connection)
			throws InstanceNotFoundException, DeviceNotConnectedException,
			ExternalSystemNotConfiguredException, InternalErrorException {
		PVRFacadeDelegate pvrFacadeDelegate = PVRFacadeDelegateFactory
				.getDelegate(new PlainFacadeDataSource(connection));
		EventsServerFacadeDelegate eventsServerFacadeDelegate = EventsServerFacadeDelegateFactory
				.getDelegate(new PlainFacadeDataSource(connection));
		// The lookup must come first because the device id for the message comes from the stored
		// task; any exception from it propagates before a message is sent.
		PVRTaskTO pvrTaskTO = pvrFacadeDelegate.findPVRTaskByPVRTaskId(
				this.accountId, this.pvrTaskId);
		// The message is addressed by the stored stbId and carries the task id; a
		// DeviceNotConnectedException or a configuration failure propagates to the caller.
		eventsServerFacadeDelegate.sendStopPVRRecordingMsg(this.authToken, pvrTaskTO.getStbId(), this.pvrTaskId);
		return pvrTaskTO;
	}

}
