/*
 * Binds a DeviceClass and a path string to the delegate, so the customization lookup for that
 * combination can be run later through execute. Both values are stored as given, with no
 * validation or normalisation of the path.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.customizationpath.to.CustomizationPathTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindCustomizationByDeviceClassAndPathAction implements CacheProcessorAction<CustomizationPathTO> {

    private ConfigurationFacadeDelegate delegate;
    private DeviceClass deviceClass;
    /**
     * An empty or null path is forwarded as is, and the delegate alone decides how it matches.
     */
    private String path;

    public FindCustomizationByDeviceClassAndPathAction(ConfigurationFacadeDelegate delegate, DeviceClass deviceClass, String path) {
        this.delegate = delegate;
        this.deviceClass = deviceClass;
        this.path = path;
    }

    @Override
    public CustomizationPathTO execute() throws InternalErrorException, InstanceNotFoundException {
        // Declares the same two checked exceptions as the delegate call, and they pass straight
        // through.
        return delegate.findCustomizationByDeviceClassAndPath(deviceClass, path);
    }
}
