/*
 * Assembles a DeviceDetailsTO for one device from its status record, its events-server record and
 * a computed online flag, all fetched through the mapping and auth-token facade delegates. When
 * either record is absent, the lookup returns a new object built from the device id instead of
 * failing, so only InternalErrorException escapes to callers. The online flag needs a token, a
 * connection time and a usable timestamp order before the token lookup runs, and every failure in
 * that lookup turns into false rather than an exception.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.util;

import com.cynoro.tahiti.model.accounting.authtoken.to.AuthTokenTO;
import com.cynoro.tahiti.model.accounting.tokenfacade.delegate.AuthTokenFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.devicestatuseventsserver.to.DeviceStatusEventsServerTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.to.DeviceDetailsTO;
import com.cynoro.tahiti.model.provisioning.stbstatus.to.STBStatusTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Calendar;

public class Transforms {
    /**
     * The two record lookups run before isOnline because the online test reads the token and
     * timestamps from the events-server record; now is passed through so token validity is judged
     * at the caller's instant.
     */
    public static DeviceDetailsTO getDeviceDetails(DeviceTO deviceTO, AuthTokenFacadeDelegate authTokenFacadeDelegate,
            MappingFacadeDelegate mappingFacadeDelegate, Calendar now) throws InternalErrorException 
    {	    	
    	STBStatusTO deviceStatusTO=findDeviceStatus(deviceTO.getId(), mappingFacadeDelegate);
    	DeviceStatusEventsServerTO deviceStatusEventsServerTO= getDeviceStatusEventsServer(deviceTO.getId(), mappingFacadeDelegate);    	
    	boolean online= isOnline(deviceStatusEventsServerTO, authTokenFacadeDelegate, now);
    	return new DeviceDetailsTO(deviceTO,deviceStatusTO,deviceStatusEventsServerTO,online);
    }
    
    private static DeviceStatusEventsServerTO getDeviceStatusEventsServer(Long deviceId, MappingFacadeDelegate mappingFacadeDelegate) throws InternalErrorException  {
    	DeviceStatusEventsServerTO deviceStatusEventsServerTO;
    	try {
			deviceStatusEventsServerTO= mappingFacadeDelegate.findDeviceStatusEventsServerByDeviceId(deviceId);
		} catch (InstanceNotFoundException infe) {
			// A missing events-server record is not an error here; the device still gets details,
			// built around an object created from only its id.
			deviceStatusEventsServerTO= new DeviceStatusEventsServerTO(deviceId);
		}
    	return deviceStatusEventsServerTO;
    }
    
    private static STBStatusTO findDeviceStatus(Long deviceId, MappingFacadeDelegate mappingFacadeDelegate) throws InternalErrorException {
    	STBStatusTO deviceStatusTO=null;
    	try {
			deviceStatusTO= mappingFacadeDelegate.findDeviceStatusByDeviceId(deviceId);
			
		} catch (InstanceNotFoundException infe) {
			deviceStatusTO= new STBStatusTO(deviceId);
		}
    	return deviceStatusTO;
    }
    
    private static boolean isOnline(DeviceStatusEventsServerTO deviceStatusEventsServerTO, AuthTokenFacadeDelegate authTokenFacadeDelegate, Calendar now)  {
		// Offline unless a token and a connection time exist and any disconnection is strictly
		// before that connection; e.g. connected at 10:00 and disconnected at 10:00 counts as
		// offline, because before is false for equal times.
		if(deviceStatusEventsServerTO.getToken()==null ||
		   deviceStatusEventsServerTO.getLastConnectionToEventsServer()==null ||
		   (deviceStatusEventsServerTO.getLastDisconnectionFromEventsServer()!=null && !deviceStatusEventsServerTO.getLastDisconnectionFromEventsServer().before(deviceStatusEventsServerTO.getLastConnectionToEventsServer()))) {
			return false;
		} else {
			try {				
				AuthTokenTO authTokenTO = authTokenFacadeDelegate.findAuthTokenByToken(deviceStatusEventsServerTO.getToken());
				return authTokenTO.isValid(now);
			} catch (InstanceNotFoundException infe) {
				return false;
			} catch (InternalErrorException iee) {
				return false;
			}
		}
	}
	    
}
