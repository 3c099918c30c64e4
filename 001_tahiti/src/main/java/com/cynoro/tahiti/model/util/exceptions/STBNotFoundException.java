package com.cynoro.tahiti.model.util.exceptions;

import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;

/**
 * Exception thrown when the <code>stbPhysicalId</code> is not found in the system.
 *
 */
public class STBNotFoundException extends InstanceNotFoundException {

    /**
     * The missing set-top box is reported under the DeviceTO class name.
     */
    public STBNotFoundException(String stbPhysicalId) {
        super(stbPhysicalId, DeviceTO.class.getName());
    }

}
