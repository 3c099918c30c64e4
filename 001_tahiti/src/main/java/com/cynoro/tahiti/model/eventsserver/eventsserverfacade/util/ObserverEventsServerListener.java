package com.cynoro.tahiti.model.eventsserver.eventsserverfacade.util;

import com.cynoro.tahiti.model.accounting.authtoken.to.AuthTokenTO;
import com.cynoro.tahiti.model.accounting.tokenfacade.delegate.AuthTokenFacadeDelegate;
import com.cynoro.tahiti.model.accounting.tokenfacade.delegate.AuthTokenFacadeDelegateFactory;
import com.cynoro.tahiti.model.eventsserver.connector.EventsServerListener;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Used to notify new connections or disconnections from the EventsServer.
 * 
 * This observer just notifies the Mapping service in order it can manage
 * this information.
 * 
 */
public class ObserverEventsServerListener extends EventsServerListener {

    // The logger used to log information to the server logs.
    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Notify a new connection to the server. We request the device id
     * needed to map communications to other devices.
     * 
     * See AuthTokenFacadeDelegate 
     * @see MappingFacadeDelegate
     * 
     * @param deviceSessionId the assigned to this device by the EventsServerClient
     * @throws InternalErrorException 
     */
    public void onDeviceConnected(String deviceSessionId) 
    throws InternalErrorException{

        // An unknown session, a token without a device, and a token that is no longer valid are
        // all logged and ignored. None of them raises an error back to the events server.
        logger.info("EventsServerListener: device connected " + deviceSessionId);
        
        AuthTokenFacadeDelegate authTokenFacadeDelegate = 
            AuthTokenFacadeDelegateFactory.getDelegate();
        MappingFacadeDelegate mappingFacadeDelegate =
            MappingFacadeDelegateFactory.getDelegate();
        
        // The same instant is used to check token validity and as the recorded connection time, so
        // the two always agree.
        Calendar now = CalendarUtils.getCalendar();
        
        try {
            AuthTokenTO authTokenTO = 
            	authTokenFacadeDelegate.findAuthTokenByDeviceSessionId(deviceSessionId);
            // A token can exist without a device. Such sessions cannot be mapped to a device, so
            // they are skipped.
            Long deviceId = authTokenTO.getDeviceId();
            // Only insert connection from valid sessions
            if (!authTokenTO.isValid(now) || deviceId == null) {
                logger.info("EventsServerListener: device connected " +
                		"not valid " + deviceSessionId);
                return;
            }
        		mappingFacadeDelegate.
        			updateLastConnectionToEventsServer(authTokenTO.getDeviceId(), 
        					authTokenTO.getToken(), now);

        } catch (InstanceNotFoundException e) {
            // A session id with no token is not treated as an error. It is logged and swallowed,
            // while an InternalErrorException from either delegate still propagates.
            logger.info("EventsServerListener: device connected " +
            		"not found " + deviceSessionId);
            return;
        }
    }
    
    /**
     * Notify a new disconnection from the server. We also request the device id
     * needed to map communications with other devices.
     * 
     * See AuthTokenFacadeDelegate 
     * @see MappingFacadeDelegate
     * 
     * @param deviceSessionId the assigned to this device by the EventsServerClient
     * @throws InternalErrorException 
     */
    public void onDeviceDisconnected(String deviceSessionId) 
    throws InternalErrorException{

        logger.info("EventsServerListener: device disconnected " + deviceSessionId);

        AuthTokenFacadeDelegate authTokenFacadeDelegate = 
            AuthTokenFacadeDelegateFactory.getDelegate();
        MappingFacadeDelegate mappingFacadeDelegate =
            MappingFacadeDelegateFactory.getDelegate();
        
        // This instant is stored as the disconnection time.
        Calendar now = CalendarUtils.getCalendar();
        
        try {
            AuthTokenTO authTokenTO = 
            	authTokenFacadeDelegate.findAuthTokenByDeviceSessionId(deviceSessionId);
            Long deviceId = authTokenTO.getDeviceId();
            // Unlike the connection path, token validity is not checked here. A disconnection is
            // recorded even for an expired token, as long as it has a device id.
            if (deviceId == null) {
                logger.info("EventsServerListener: device disconnected " +
                		"not valid " + deviceSessionId);
                return;
            }
        		mappingFacadeDelegate.updateLastDisconnectionFromEventsServer(
        				authTokenTO.getDeviceId(), authTokenTO.getToken(), now);

        } catch (InstanceNotFoundException e) {
            logger.info("EventsServerListener: device disconnected " +
            		"not found " + deviceSessionId);
            return;
        }
    }

}
