/*
 * Turns remote-control and PVR commands into device messages, and wraps events-server record
 * handling, observer start and stop, and authorized device-session-id bookkeeping as action
 * objects. Each public method builds one action, hands it to PlainActionProcessor.process, and
 * returns or discards what comes back. The record methods and startObserver pass the inherited
 * data source to the processor. The message, stopObserver and session-id methods call the overload
 * without one. Each method lets its declared checked exceptions through unchanged and wraps any
 * other exception in InternalErrorException. The inherited data source is the only state.
 */
package com.cynoro.tahiti.model.eventsserver.eventsserverfacade.plain;

import com.cynoro.tahiti.model.eventsserver.eventsserver.to.EventsServerTO;
import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.delegate.EventsServerFacadeDelegate;
import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.exceptions.DeviceNotConnectedException;
import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.plain.actions.AddAuthorizedDeviceSessionIdAction;
import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.plain.actions.CreateEventsServerAction;
import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.plain.actions.DeleteAuthorizedDeviceSessionIdAction;
import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.plain.actions.DeleteEventsServerAction;
import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.plain.actions.FindAllEventsServersAction;
import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.plain.actions.FindEventsServerByIdAction;
import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.plain.actions.SendMsgAction;
import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.plain.actions.StartObserverAction;
import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.plain.actions.StopObserverAction;
import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.plain.actions.UpdateAuthorizedDeviceSessionIdAction;
import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.plain.actions.UpdateEventsServerAction;
import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.to.EventsServerResultTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskDTVTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskIPTVTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;
import com.cynoro.tahiti.model.util.exceptions.ExternalSystemNotConfiguredException;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.RequiredFieldException;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no fields of its own, so one instance can serve any number of calls, as long as the
 * inherited data source allows it.
 */
public class PlainEventsServerFacadeDelegate extends PlainFacadeDelegate implements EventsServerFacadeDelegate {

    /**
     * Passes null as the data source. The message, stopObserver and session-id methods never hand
     * getDataSource() to the processor, so they do not depend on this value.
     */
    public PlainEventsServerFacadeDelegate() {
        super(null);
    }

    /**
     * The superclass keeps this data source. getDataSource() later returns it to the find, create,
     * update, delete and startObserver calls.
     */
    public PlainEventsServerFacadeDelegate(FacadeDataSource dataSource) {
        super(dataSource);
    }

    /**
     * Sends a "play_channel" message to the device toDeviceId on behalf of fromAuthToken. For
     * example, channel "c1" gives the payload {vodkatvChannelId=c1}.
     */
    public EventsServerResultTO sendPlayChannelMsg(String fromAuthToken, Long toDeviceId, String vodkatvChannelId)
        throws InstanceNotFoundException, DeviceNotConnectedException, ExternalSystemNotConfiguredException,  InternalErrorException {

        // The map is the message payload, and its keys go into SendMsgAction as written. Renaming
        // a key here changes the message that is built.
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("vodkatvChannelId", vodkatvChannelId);

        SendMsgAction action = new SendMsgAction("play_channel", fromAuthToken, toDeviceId, values);
        try {
            // The catches rethrow each declared exception as it is, so callers can still tell them
            // apart. Anything else becomes
            // InternalErrorException.
            return PlainActionProcessor.process(action);
        }
        catch (InstanceNotFoundException e) { throw e; }
        catch (ExternalSystemNotConfiguredException e) { throw e; }
        catch (DeviceNotConnectedException e) { throw e; }
        catch (InternalErrorException e) { throw e; }
        catch (Exception e) { throw new InternalErrorException(e); }
    }

    /**
     * Sends "stop" with an empty payload. A fresh empty map is passed rather than null, so the
     * action always gets a map.
     */
    public EventsServerResultTO sendStopChannelMsg(String fromAuthToken, Long toDeviceId)
        throws InstanceNotFoundException, DeviceNotConnectedException,
               ExternalSystemNotConfiguredException, InternalErrorException {

        Map<String, Object> values = new HashMap<String, Object>();
        SendMsgAction action = new SendMsgAction("stop", fromAuthToken, toDeviceId, values);
        try {
            return PlainActionProcessor.process(action);
        }
        catch (InstanceNotFoundException e) { throw e; }
        catch (ExternalSystemNotConfiguredException e) { throw e; }
        catch (DeviceNotConnectedException e) { throw e; }
        catch (InternalErrorException e) { throw e; }
        catch (Exception e) { throw new InternalErrorException(e); }
    }

    /**
     * Sends "volume_up" with the step boxed under "amount". For example, amount 5 gives
     * {amount=5}. No range check is done here, so zero or negative values are sent as they are.
     */
    public EventsServerResultTO sendVolumeUpMsg(String fromAuthToken, Long toDeviceId, int amount)
        throws InstanceNotFoundException, DeviceNotConnectedException,
               ExternalSystemNotConfiguredException, InternalErrorException {

        Map<String, Object> values = new HashMap<String, Object>();
        values.put("amount", new Integer(amount));

        SendMsgAction action = new SendMsgAction("volume_up", fromAuthToken, toDeviceId, values);
        try {
            return PlainActionProcessor.process(action);
        }
        catch (InstanceNotFoundException e) { throw e; }
        catch (ExternalSystemNotConfiguredException e) { throw e; }
        catch (DeviceNotConnectedException e) { throw e; }
        catch (InternalErrorException e) { throw e; }
        catch (Exception e) { throw new InternalErrorException(e); }
    }

    /**
     * Mirrors sendVolumeUpMsg with message type "volume_down". The amount is not negated, so the
     * direction comes only from the message type.
     */
    public EventsServerResultTO sendVolumeDownMsg(String fromAuthToken, Long toDeviceId, int amount)
        throws InstanceNotFoundException, DeviceNotConnectedException,
               ExternalSystemNotConfiguredException, InternalErrorException {

        Map<String, Object> values = new HashMap<String, Object>();
        values.put("amount", new Integer(amount));

        SendMsgAction action = new SendMsgAction("volume_down", fromAuthToken, toDeviceId, values);
        try {
            return PlainActionProcessor.process(action);
        }
        catch (InstanceNotFoundException e) { throw e; }
        catch (ExternalSystemNotConfiguredException e) { throw e; }
        catch (DeviceNotConnectedException e) { throw e; }
        catch (InternalErrorException e) { throw e; }
        catch (Exception e) { throw new InternalErrorException(e); }
    }

    /**
     * Sends "on_stop" with an empty payload. The target is the String deviceSessionId rather than
     * a Long device id, so this uses the SendMsgAction constructor that takes a session id.
     */
    public EventsServerResultTO sendOnStopMsg(String fromAuthToken, Long fromDeviceId, String deviceSessionId)
        throws InstanceNotFoundException, DeviceNotConnectedException,
               ExternalSystemNotConfiguredException, InternalErrorException {

        Map<String, Object> values = new HashMap<String, Object>();
        SendMsgAction action = new SendMsgAction("on_stop", fromAuthToken, deviceSessionId, values);
        try {
            return PlainActionProcessor.process(action);
        }
        catch (InstanceNotFoundException e) { throw e; }
        catch (ExternalSystemNotConfiguredException e) { throw e; }
        catch (DeviceNotConnectedException e) { throw e; }
        catch (InternalErrorException e) { throw e; }
        catch (Exception e) { throw new InternalErrorException(e); }
    }

    /**
     * Builds the "schedule_recording" payload from the task. "name" takes the channel name and
     * "description" takes the task name. The map is built before the try block, so a null
     * pvrTaskTO, start time or finish time throws NullPointerException directly rather than
     * InternalErrorException.
     */
    public EventsServerResultTO sendSchedulePVRRecordingMsg(String fromAuthToken, Long toDeviceId, PVRTaskTO pvrTaskTO)
        throws InstanceNotFoundException, DeviceNotConnectedException, ExternalSystemNotConfiguredException,  InternalErrorException {

        Map<String, Object> values = new HashMap<String, Object>();
        values.put("id", pvrTaskTO.getPvrTaskId());
        values.put("internalId", pvrTaskTO.getPvrHEDId());
        values.put("name", pvrTaskTO.getChannelName());
        values.put("description", pvrTaskTO.getName());
        // At most one channel key is set. IPTV tasks get vodkatvChannelId and DTV tasks get
        // dtvChannelId. A task of any other subtype sends no channel id at all.
        if (pvrTaskTO instanceof PVRTaskIPTVTO) {
            values.put("vodkatvChannelId", ((PVRTaskIPTVTO) pvrTaskTO).getVodkatvChannelId());
        }
        else if (pvrTaskTO instanceof PVRTaskDTVTO) {
            values.put("dtvChannelId", ((PVRTaskDTVTO) pvrTaskTO).getDtvChannelId());
        }
        // Both times are sent as epoch milliseconds boxed in Long. For example, a one-hour task
        // gives finishTime minus startTime equal to 3600000.
        values.put("startTime", new Long(pvrTaskTO.getStartTime().getTimeInMillis()));
        values.put("finishTime", new Long(pvrTaskTO.getFinishTime().getTimeInMillis()));
        values.put("fileName", pvrTaskTO.getFileName());

        SendMsgAction action = new SendMsgAction("schedule_recording", fromAuthToken, toDeviceId, values);
        try {
            return PlainActionProcessor.process(action);
        }
        catch (InstanceNotFoundException e) { throw e; }
        catch (ExternalSystemNotConfiguredException e) { throw e; }
        catch (DeviceNotConnectedException e) { throw e; }
        catch (InternalErrorException e) { throw e; }
        catch (Exception e) { throw new InternalErrorException(e); }
    }

    /**
     * Builds exactly the same payload as sendSchedulePVRRecordingMsg and differs only in the
     * message type "update_recording". A key change made in one builder must be made in the other
     * too.
     */
    public EventsServerResultTO sendUpdatePVRRecordingMsg(String fromAuthToken, Long toDeviceId, PVRTaskTO pvrTaskTO)
        throws InstanceNotFoundException, DeviceNotConnectedException, ExternalSystemNotConfiguredException,  InternalErrorException {

        Map<String, Object> values = new HashMap<String, Object>();
        values.put("id", pvrTaskTO.getPvrTaskId());
        values.put("internalId", pvrTaskTO.getPvrHEDId());
        values.put("name", pvrTaskTO.getChannelName());
        values.put("description", pvrTaskTO.getName());
        if (pvrTaskTO instanceof PVRTaskIPTVTO) {
            values.put("vodkatvChannelId", ((PVRTaskIPTVTO) pvrTaskTO).getVodkatvChannelId());
        }
        else if (pvrTaskTO instanceof PVRTaskDTVTO) {
            values.put("dtvChannelId", ((PVRTaskDTVTO) pvrTaskTO).getDtvChannelId());
        }
        values.put("startTime", new Long(pvrTaskTO.getStartTime().getTimeInMillis()));
        values.put("finishTime", new Long(pvrTaskTO.getFinishTime().getTimeInMillis()));
        values.put("fileName", pvrTaskTO.getFileName());

        SendMsgAction action = new SendMsgAction("update_recording", fromAuthToken, toDeviceId, values);
        try {
            return PlainActionProcessor.process(action);
        }
        catch (InstanceNotFoundException e) { throw e; }
        catch (ExternalSystemNotConfiguredException e) { throw e; }
        catch (DeviceNotConnectedException e) { throw e; }
        catch (InternalErrorException e) { throw e; }
        catch (Exception e) { throw new InternalErrorException(e); }
    }

    /**
     * Sends "stop_recording" with only the task id under "id", the same key the schedule and
     * update payloads use for getPvrTaskId().
     */
    public EventsServerResultTO sendStopPVRRecordingMsg(String fromAuthToken, Long toDeviceId, Long pvrTaskId)
        throws InstanceNotFoundException, DeviceNotConnectedException, ExternalSystemNotConfiguredException,  InternalErrorException {

        Map<String, Object> values = new HashMap<String, Object>();
        values.put("id", pvrTaskId);

        SendMsgAction action = new SendMsgAction("stop_recording", fromAuthToken, toDeviceId, values);
        try {
            return PlainActionProcessor.process(action);
        }
        catch (InstanceNotFoundException e) { throw e; }
        catch (ExternalSystemNotConfiguredException e) { throw e; }
        catch (DeviceNotConnectedException e) { throw e; }
        catch (InternalErrorException e) { throw e; }
        catch (Exception e) { throw new InternalErrorException(e); }
    }

    /**
     * Same payload shape as sendStopPVRRecordingMsg, under the message type "delete_recording".
     */
    public EventsServerResultTO sendDeletePVRRecordingMsg(String fromAuthToken, Long toDeviceId, Long pvrTaskId)
        throws InstanceNotFoundException, DeviceNotConnectedException, ExternalSystemNotConfiguredException,  InternalErrorException {

        Map<String, Object> values = new HashMap<String, Object>();
        values.put("id", pvrTaskId);

        SendMsgAction action = new SendMsgAction("delete_recording", fromAuthToken, toDeviceId, values);
        try {
            return PlainActionProcessor.process(action);
        }
        catch (InstanceNotFoundException e) { throw e; }
        catch (ExternalSystemNotConfiguredException e) { throw e; }
        catch (DeviceNotConnectedException e) { throw e; }
        catch (InternalErrorException e) { throw e; }
        catch (Exception e) { throw new InternalErrorException(e); }
    }

    /**
     * Runs StartObserverAction with the data source. InternalErrorException is the only checked
     * exception declared, so every other failure reaches the caller wrapped in it.
     */
    public void startObserver() throws InternalErrorException {

        StartObserverAction action = new StartObserverAction();

        try {
            PlainActionProcessor.process(getDataSource(), action);
        }
        catch (InternalErrorException e) { throw e; }
        catch (Exception e) { throw new InternalErrorException(e); }
    }

    /**
     * Unlike startObserver, this processes its action without passing the data source.
     */
    public void stopObserver() throws InternalErrorException {

        StopObserverAction action = new StopObserverAction();

        try {
            PlainActionProcessor.process(action);
        }
        catch (InternalErrorException e) { throw e; }
        catch (Exception e) { throw new InternalErrorException(e); }
    }

    /**
     * Returns whatever collection FindAllEventsServersAction produces, unchanged. An empty result
     * is returned as the action gives it.
     */
    public Collection<EventsServerTO> findAllEventsServers() throws InternalErrorException {

        FindAllEventsServersAction action = new FindAllEventsServersAction();

        try {
            return PlainActionProcessor.process(getDataSource(), action);
        }
        catch (InternalErrorException e) { throw e; }
        catch (Exception e) { throw new InternalErrorException(e); }
    }

    /**
     * Looks up one events server by id and casts the action's result to EventsServerTO. The cast
     * is inside the try, so a result of another type would reach the caller as
     * InternalErrorException. A missing id surfaces as InstanceNotFoundException.
     */
    public EventsServerTO findEventsServerById(Long eventsServerId) 
        throws InternalErrorException, InstanceNotFoundException {

        FindEventsServerByIdAction action = new FindEventsServerByIdAction(eventsServerId);

        try {
            return (EventsServerTO) PlainActionProcessor.process(getDataSource(), action);
        }
        catch (InternalErrorException e) { throw e; }
        catch (InstanceNotFoundException e) { throw e; }
        catch (Exception e) { throw new InternalErrorException(e); }
    }

    /**
     * Returns the EventsServerTO that the action produces, not the argument. Callers should use
     * the returned object. Missing required fields surface as RequiredFieldException.
     */
    public EventsServerTO createEventsServer(EventsServerTO eventsServerTO) 
        throws RequiredFieldException, InternalErrorException {

        CreateEventsServerAction action = new CreateEventsServerAction(eventsServerTO);

        try {
            return (EventsServerTO) PlainActionProcessor.process(getDataSource(), action);
        }
        catch (RequiredFieldException e) { throw e; }
        catch (InternalErrorException e) { throw e; }
        catch (Exception e) { throw new InternalErrorException(e); }
    }

    /**
     * Deletes by id. An id the action cannot find is passed through as InstanceNotFoundException,
     * and any other failure becomes InternalErrorException.
     */
    public void deleteEventsServer(Long eventsServerId) 
        throws InstanceNotFoundException, InternalErrorException {

        DeleteEventsServerAction action = new DeleteEventsServerAction(eventsServerId);

        try {
            PlainActionProcessor.process(getDataSource(), action);
        }
        catch (InstanceNotFoundException e) { throw e; }
        catch (InternalErrorException e) { throw e; }
        catch (Exception e) { throw new InternalErrorException(e); }
    }

    /**
     * Updates from the given TO and returns nothing. The action reports missing fields and unknown
     * servers as RequiredFieldException and InstanceNotFoundException, and both are passed
     * through.
     */
    public void updateEventsServer(EventsServerTO eventsServerTO) 
        throws RequiredFieldException, InternalErrorException, InstanceNotFoundException {

        UpdateEventsServerAction action = new UpdateEventsServerAction(eventsServerTO);

        try {
            PlainActionProcessor.process(getDataSource(), action);
        }
        catch (RequiredFieldException e) { throw e; }
        catch (InternalErrorException e) { throw e; }
        catch (InstanceNotFoundException e) { throw e; }
        catch (Exception e) { throw new InternalErrorException(e); }
    }

    /**
     * Registers deviceSessionId as authorized until validUntil. It runs without the data source,
     * and any failure reaches the caller as InternalErrorException.
     */
    public void addAuthorizedDeviceSessionId(String deviceSessionId, Calendar validUntil) throws InternalErrorException {

        AddAuthorizedDeviceSessionIdAction action = new AddAuthorizedDeviceSessionIdAction(deviceSessionId, validUntil);

        try {
            PlainActionProcessor.process(action);
        }
        catch (InternalErrorException e) { throw e; }
        catch (Exception e) { throw new InternalErrorException(e); }
    }

    /**
     * Changes the expiry of an authorized session id to validUntil. This method declares no
     * InstanceNotFoundException, so an unknown id can only surface as InternalErrorException, if
     * it surfaces at all.
     */
    public void updateAuthorizedDeviceSessionId(String deviceSessionId, Calendar validUntil) throws InternalErrorException {

        UpdateAuthorizedDeviceSessionIdAction action
                = new UpdateAuthorizedDeviceSessionIdAction(deviceSessionId, validUntil);

        try {
            PlainActionProcessor.process(action);
        }
        catch (InternalErrorException e) { throw e; }
        catch (Exception e) { throw new InternalErrorException(e); }
    }

    /**
     * Removes an authorized session id. Like the add and update calls, it runs without the data
     * source and reports every failure as InternalErrorException.
     */
    public void deleteAuthorizedDeviceSessionId(String deviceSessionId) throws InternalErrorException {

        DeleteAuthorizedDeviceSessionIdAction action = new DeleteAuthorizedDeviceSessionIdAction(deviceSessionId);

        try {
            PlainActionProcessor.process(action);
        }
        catch (InternalErrorException e) { throw e; }
        catch (Exception e) { throw new InternalErrorException(e); }
    }
}
