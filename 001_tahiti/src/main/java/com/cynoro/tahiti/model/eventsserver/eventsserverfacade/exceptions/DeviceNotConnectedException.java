package com.cynoro.tahiti.model.eventsserver.eventsserverfacade.exceptions;

import com.cynoro.util.exceptions.ModelException;

/**
 * The device not connected exception.
 *  
 * 
 */
public class DeviceNotConnectedException 
    extends ModelException{

    /** The serial version UID. */
    private static final long serialVersionUID = 1;

    private Long deviceId;

    /**
     * The constructor for the DeviceNotConnectedException exception.
     * @param deviceId The device id.
     */
    public DeviceNotConnectedException(Long deviceId){
        // A null id gives the message "Device null not connected".
        super("Device " + deviceId+" not connected");
        this.deviceId=deviceId;
    }

    /**
     * Returns the id given to the constructor, which may be null.
     */
    public Long getDeviceId(){
        return this.deviceId;
    }
}
