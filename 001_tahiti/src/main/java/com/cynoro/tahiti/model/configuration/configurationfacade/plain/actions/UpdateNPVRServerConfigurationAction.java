/*
 * Copies all six NPVR and PVR server settings from the given NPVRServerConfigTO into the
 * PropertiesConfiguration singleton, mirroring FindNPVRServerConfigurationAction. Unlike the CAS
 * and PMS update actions, it restarts no connector or client.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.util.NPVRServerConfigTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.util.exceptions.InternalErrorException;

public class UpdateNPVRServerConfigurationAction {

	/**
	 * Must be non-null when execute runs.
	 */
	private NPVRServerConfigTO npvrServerConfigTO;
	
	public UpdateNPVRServerConfigurationAction(NPVRServerConfigTO npvrServerConfigTO) {
	    super();
	    this.npvrServerConfigTO = npvrServerConfigTO;
	}
	
	public void execute() throws InternalErrorException {
        
		PropertiesConfiguration propertiesConfiguration=PropertiesConfiguration.getInstance();
		// Values are copied as given, with no host or port validation here.
		propertiesConfiguration.setHostVideoServerNpvr(npvrServerConfigTO.getHostVideoServerNpvr());
		propertiesConfiguration.setRtspPortVideoServerNpvr(npvrServerConfigTO.getRtspPortVideoServerNpvr());
		propertiesConfiguration.setHttpPortVideoServerNpvr(npvrServerConfigTO.getHttpPortVideoServerNpvr());
		propertiesConfiguration.setNpvrTypeGenerator(npvrServerConfigTO.getNpvrTypeGenerator());
		propertiesConfiguration.setHostPVRServer(npvrServerConfigTO.getHostPVRServer());
		propertiesConfiguration.setPortPVRServer(npvrServerConfigTO.getPortPVRServer());
    }
	
}
