/*
 * Builds an NPVRServerConfigTO from the current values in the PropertiesConfiguration singleton:
 * video server host, RTSP and HTTP ports, generator type, and PVR server host and port.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.util.NPVRServerConfigTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindNPVRServerConfigurationAction {
	
	
	public FindNPVRServerConfigurationAction() {
	    super();
	}
	
	public NPVRServerConfigTO execute() throws InternalErrorException {
        PropertiesConfiguration propertiesConfiguration=PropertiesConfiguration.getInstance();
        // Arguments must follow the constructor's parameter order.
        // UpdateNPVRServerConfigurationAction writes the same six values back.
        NPVRServerConfigTO npvrServerConfigTO=new NPVRServerConfigTO(
        		propertiesConfiguration.getHostVideoServerNpvr(),
                propertiesConfiguration.getRtspPortVideoServerNpvr(),
                propertiesConfiguration.getHttpPortVideoServerNpvr(),
                propertiesConfiguration.getNpvrTypeGenerator(),
                propertiesConfiguration.getHostPVRServer(),
                propertiesConfiguration.getPortPVRServer());
        return npvrServerConfigTO;
    }
}
