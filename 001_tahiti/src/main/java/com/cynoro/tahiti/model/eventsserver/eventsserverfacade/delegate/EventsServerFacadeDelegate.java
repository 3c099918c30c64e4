package com.cynoro.tahiti.model.eventsserver.eventsserverfacade.delegate;

import com.cynoro.tahiti.model.eventsserver.eventsserver.to.EventsServerTO;
import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.exceptions.DeviceNotConnectedException;
import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.to.EventsServerResultTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;
import com.cynoro.tahiti.model.util.exceptions.ExternalSystemNotConfiguredException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.RequiredFieldException;

import java.util.Calendar;
import java.util.Collection;

/**
 * Defines the EventsServer facade delegate. 
 * 
 */
public interface EventsServerFacadeDelegate {

    //******************* 
    //* REST API methods
    //******************* 
    
    /**
     * Sends to the device with id = deviceId a message to ask it to 
     * play the channel with id = channelId
     * 
     * @param  sessionId The session id.
     * @param  deviceId The device id.
     * @param  channelId The channel id.
     *
     * @return The EventsServerResultTO or null (if timeout is reached).
     *
     * @throws InstanceNotFoundException     if the device doesn't exist.
     * @throws DeviceNotConnectedException   if the device isn't connected
     * @throws ExternalSystemNotConfiguredException if the WS isn't configured.
     * @throws InternalErrorException in case of internal error.
     */
    EventsServerResultTO sendPlayChannelMsg(
        String sessionId, Long deviceId, String channelId)
        throws InstanceNotFoundException, DeviceNotConnectedException, 
            ExternalSystemNotConfiguredException, InternalErrorException;


    /**
     * Sends to the device with id = deviceId a message to ask it to 
     * stop playing the current channel.
     * 
     * @param  sessionId The session id.
     * @param  deviceId The device id.
     *
     * @return The EventsServerResultTO or null (if timeout is reached).
     *
     * @throws InstanceNotFoundException     if the device doesn't exist.
     * @throws DeviceNotConnectedException   if the device isn't connected
     * @throws ExternalSystemNotConfiguredException if the WS isn't configured.
     * @throws InternalErrorException in case of internal error.
     */
    EventsServerResultTO sendStopChannelMsg(String sessionId, Long deviceId)
        throws InstanceNotFoundException, DeviceNotConnectedException, 
            ExternalSystemNotConfiguredException, InternalErrorException;


    /**
     * Sends to the device with id = deviceId a message to ask it to 
     * increase the volume.
     * 
     * @param  sessionId The session id.
     * @param  deviceId The device id.
     * @param  amount The amount to increase.
     *
     * @return The EventsServerResultTO or null (if timeout is reached).
     *
     * @throws InstanceNotFoundException     if the device doesn't exist.
     * @throws DeviceNotConnectedException   if the device isn't connected
     * @throws ExternalSystemNotConfiguredException if the WS isn't configured.
     * @throws InternalErrorException in case of internal error.
     */
    EventsServerResultTO sendVolumeUpMsg(
        String sessionId, Long deviceId, int amount) 
        throws InstanceNotFoundException, DeviceNotConnectedException, 
            ExternalSystemNotConfiguredException, InternalErrorException;


    /**
     * Sends to the device with id = deviceId a message to ask it to 
     * decrease the volume.
     * 
     * @param  sessionId The session id.
     * @param  deviceId The device id.
     * @param  amount The amount to decrease.
     *
     * @return The EventsServerResultTO or null (if timeout is reached).
     *
     * @throws InstanceNotFoundException     if the device doesn't exist.
     * @throws DeviceNotConnectedException   if the device isn't connected
     * @throws ExternalSystemNotConfiguredException if the WS isn't configured.
     * @throws InternalErrorException in case of internal error.
     */
    EventsServerResultTO sendVolumeDownMsg(
        String sessionId, Long deviceId, int amount) 
        throws InstanceNotFoundException, DeviceNotConnectedException, 
            ExternalSystemNotConfiguredException, InternalErrorException;
    
    /**
     * Notifies the device that the session has finished.
     * 
     * @param  sessionId The session id.
     * @param  deviceId The device id.
     * @param  stopReason The stop reason.
     *
     * @return The EventsServerResultTO.
     *
     * @throws InstanceNotFoundException     if the device doesn't exist.
     * @throws DeviceNotConnectedException   if the device isn't connected
     * @throws ExternalSystemNotConfiguredException if the WS isn't configured.
     * @throws InternalErrorException in case of internal error.
     */
    EventsServerResultTO sendOnStopMsg(
        String sessionId, Long deviceId, String stopReason) 
        throws InstanceNotFoundException, DeviceNotConnectedException, 
            ExternalSystemNotConfiguredException, InternalErrorException;
    
    /**
     * Sends to the device with id = deviceId a message to ask it to 
     * schedule a PVR task.
     * 
     * @param  sessionId The session id.
     * @param  deviceId The device id.
     * @param  pvrTask The PVR task to schedule.
     *
     * @return The EventsServerResultTO or null (if timeout is reached).
     *
     * @throws InstanceNotFoundException     if the device doesn't exist.
     * @throws DeviceNotConnectedException   if the device isn't connected
     * @throws ExternalSystemNotConfiguredException if the WS isn't configured.
     * @throws InternalErrorException in case of internal error.
     */
    EventsServerResultTO sendSchedulePVRRecordingMsg(
        String sessionId, Long deviceId, PVRTaskTO pvrTask) 
        throws InstanceNotFoundException, DeviceNotConnectedException, 
            ExternalSystemNotConfiguredException, InternalErrorException;

    /**
     * Sends to the device with id = deviceId a message to ask it to 
     * reschedule a PVR task.
     * 
     * @param  sessionId The session id.
     * @param  deviceId The device id.
     * @param  pvrTask The PVR task to reschedule.
     *
     * @return The EventsServerResultTO or null (if timeout is reached).
     *
     * @throws InstanceNotFoundException     if the device doesn't exist.
     * @throws DeviceNotConnectedException   if the device isn't connected
     * @throws ExternalSystemNotConfiguredException if the WS isn't configured.
     * @throws InternalErrorException in case of internal error.
     */
    EventsServerResultTO sendUpdatePVRRecordingMsg(
        String sessionId, Long deviceId, PVRTaskTO pvrTask) 
        throws InstanceNotFoundException, DeviceNotConnectedException, 
            ExternalSystemNotConfiguredException, InternalErrorException;
    
    
    /**
     * Sends to the device with id = deviceId a message to ask it to 
     * stop a PVR task.
     * 
     * @param  sessionId The session id.
     * @param  deviceId The device id.
     * @param  pvrTaskId The PVR task to stop.
     *
     * @return The EventsServerResultTO or null (if timeout is reached).
     *
     * @throws InstanceNotFoundException     if the device doesn't exist.
     * @throws DeviceNotConnectedException   if the device isn't connected
     * @throws ExternalSystemNotConfiguredException if the WS isn't configured.
     * @throws InternalErrorException in case of internal error.
     */
    EventsServerResultTO sendStopPVRRecordingMsg(
        String sessionId, Long deviceId, Long pvrTaskId) 
        throws InstanceNotFoundException, DeviceNotConnectedException, 
            ExternalSystemNotConfiguredException, InternalErrorException;
    
    /**
     * Sends to the device with id = deviceId a message to ask it to 
     * delete a PVR task.
     * 
     * @param  sessionId The session id.
     * @param  deviceId The device id.
     * @param  pvrTaskId The PVR task to delete.
     *
     * @return The EventsServerResultTO or null (if timeout is reached).
     *
     * @throws InstanceNotFoundException     if the device doesn't exist.
     * @throws DeviceNotConnectedException   if the device isn't connected
     * @throws ExternalSystemNotConfiguredException if the WS isn't configured.
     * @throws InternalErrorException in case of internal error.
     */
    EventsServerResultTO sendDeletePVRRecordingMsg(
        String sessionId, Long deviceId, Long pvrTaskId) 
        throws InstanceNotFoundException, DeviceNotConnectedException, 
            ExternalSystemNotConfiguredException, InternalErrorException;
    
        
        
    //*************************
    //* Event service methods
    //*************************           
        
    /**
     * Starts the EventsServer observer.
     * 
     * @throws InternalErrorException In case of internal error.
     */
    void startObserver() throws InternalErrorException;
    
    
    /**
     * Stops the EventsServer observer.
     * 
     * @throws InternalErrorException In case of internal error.
     */
    void stopObserver() throws InternalErrorException;
    
    
    //****************************
    //* General CRUD facade methods
    //****************************
    
    /**
     * Returns all the EventsServer.
     * @return A collection with all the EventsServer.
     * @throws InternalErrorException In case of internal error.
     */
    Collection<EventsServerTO> findAllEventsServers()
        throws InternalErrorException;
    
    /**
     * Returns an EventsServerTO giving its identifier.
     * @param id The identifier.
     * @return The EventsServerTO.
     * @throws InstanceNotFoundException If there is no eventsServer with
     * the specified identifier.
     * @throws InternalErrorException In case of internal error.
     */
    EventsServerTO findEventsServerById(Long id) 
        throws InternalErrorException, InstanceNotFoundException;
    
    /**
     * Creates an EventsServerTO.
     * @param eventsServerTO The EventsServerTO. 
     * @return The created EventsServerTO.
     * @throws RequiredFieldException If a required field is missing.
     * @throws InternalErrorException In case of internal error.
     */
    EventsServerTO createEventsServer(EventsServerTO eventsServerTO)
        throws RequiredFieldException, InternalErrorException;
    
    
    /**
     * Deletes an EventsServerTO giving its identifier.
     * @param id The identifier.
     * @throws InstanceNotFoundException If there is no eventsServer with
     * the specified identifier.
     * @throws InternalErrorException In case of internal error.
     */
    void deleteEventsServer(Long id) 
        throws InstanceNotFoundException, InternalErrorException;
    
    /**
     * Updates an EventsServerTO.
     * @param eventsServerTO The EventsServerTO. Requires its field id.
     * @throws RequiredFieldException If a required field is missing or bad 
     * formatted.
     * @throws InternalErrorException In case of internal error.
     * @throws InstanceNotFoundException If there is no eventsServer with
     * the specified identifier.
     */
    void updateEventsServer(EventsServerTO eventsServerTO) 
    throws RequiredFieldException, InternalErrorException,
        InstanceNotFoundException;
    
    
    //****************************
    //* Methods to centralize device session authorizations 
    //* between REST API access and web socket connection
    //****************************
    
    /**
     * Adds a stream sessionId that is used by the device to authenticate itself
     * when it opens a web socket connection.
     * 
     * @param sessionId The session id.
     * @param expiryTime Expire time for the session.
     * 
     * @throws InternalErrorException In case of internal error.
     */
    void addAuthorizedDeviceSessionId(String sessionId, Calendar expiryTime)
        throws InternalErrorException;
    
    /**
     * Updates an expiry time for a device sessionId.
     * 
     * @param sessionId The session id.
     * @param expiryTime The new expiry time for the session.
     * 
     * @throws InternalErrorException In case of internal error.
     */
    void updateAuthorizedDeviceSessionId(String sessionId, Calendar expiryTime)
        throws InternalErrorException;
    
    
    /**
     * Removes an authorized device sessionId. 
     * 
     * @param sessionId The session id.
     * @throws InternalErrorException In case of internal error.
     */
    void deleteAuthorizedDeviceSessionId(String sessionId)
        throws InternalErrorException;
    
}
