package com.cynoro.tahiti.model.util.exceptions;

import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.util.exceptions.InstanceNotFoundException;

/**
 * Exception thrown when the STB type <code>stbTypeId</code> is not found in the system.
 *
 */
public class STBTypeNotFoundException extends InstanceNotFoundException {

    /**
     * The device class is passed as the key and reported under the DeviceTO class name.
     */
    public STBTypeNotFoundException(DeviceClass stbTypeId) {
        super(stbTypeId, DeviceTO.class.getName());
    }

}
