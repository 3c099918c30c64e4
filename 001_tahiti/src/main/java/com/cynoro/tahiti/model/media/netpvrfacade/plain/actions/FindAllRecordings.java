/*
 * Lists all recordings from the NetPVR server whose host and port are read from the meta-server
 * section of the properties configuration. The configuration delegate is consulted on each call.
 * Only when both values are set does it obtain a connector delegate for that address and ask it
 * for the recordings. Without them it returns an empty list and contacts no server. The delegate
 * types used here come from the connector package, not from this module's own delegate package.
 */
package com.cynoro.tahiti.model.media.netpvrfacade.plain.actions;

import com.cynoro.netpvr.connector.netpvrfacade.configuration.NetPVRFacadeState;
import com.cynoro.netpvr.connector.netpvrfacade.delegate.NetPVRFacadeDelegate;
import com.cynoro.netpvr.connector.netpvrfacade.delegate.NetPVRFacadeDelegateFactory;
import com.cynoro.netpvr.connector.recording.to.RecordingTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.MetaServerConfigurationTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;

public class FindAllRecordings {
	
	public FindAllRecordings() {}
	
	public Collection<RecordingTO> execute()
							throws InternalErrorException {
		
		ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();
		NetPVRFacadeDelegate netPVRFacadeDelegate;
		Collection<RecordingTO> recordings;
		
		MetaServerConfigurationTO metaServerConfigurationTO = configurationFacadeDelegate.
																findPropertiesConfiguration().
																getMetaServerConfigurationTO();
		
		String hostPVRServer = metaServerConfigurationTO.getHostNetPVRServer();
		Integer portPVRServer = metaServerConfigurationTO.getPortNetPVRServer();
		
		// Both host and port must be present; a configuration with only one of them is treated as
		// no server and yields an empty ArrayList.
		if((hostPVRServer != null) && (portPVRServer != null)) {
		
			// The connector factory takes a state object built from the configured host and port,
			// so the address is read fresh from configuration on every execute.
			netPVRFacadeDelegate = NetPVRFacadeDelegateFactory.getDelegate(new NetPVRFacadeState(hostPVRServer, portPVRServer));
			recordings = netPVRFacadeDelegate.findAllRecordings();
			
		} else {
			recordings = new ArrayList<RecordingTO>();
		}
		
		return recordings;
	}

}
