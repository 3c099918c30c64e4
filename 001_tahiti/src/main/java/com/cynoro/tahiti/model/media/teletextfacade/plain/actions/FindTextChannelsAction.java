package com.cynoro.tahiti.model.media.teletextfacade.plain.actions;

import com.cynoro.sertext.connector.sertextfacade.configuration.SerTextFacadeState;
import com.cynoro.sertext.connector.sertextfacade.delegate.SerTextFacadeDelegate;
import com.cynoro.sertext.connector.sertextfacade.delegate.SerTextFacadeDelegateFactory;
import com.cynoro.sertext.connector.textchannel.to.TextChannelTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.MetaServerConfigurationTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lists all text channels offered by the teletext server configured in the meta-server settings.
 * When host and port are both present it builds a connector delegate for that address and returns
 * the server's channel list. When either is missing, or the server raises InternalErrorException,
 * it returns a new empty list. In the error case the exception is logged first.
 */
public class FindTextChannelsAction {
	
	/**
	 * Logger named after the runtime class; used only to record server failures before they are
	 * swallowed.
	 */
	private Logger logger = LoggerFactory.getLogger(getClass());
	
	public FindTextChannelsAction() {}
	
	public Collection<TextChannelTO> execute() throws InternalErrorException {
		
		ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();
		SerTextFacadeDelegate serTextFacadeDelegate;
		
		MetaServerConfigurationTO metaServerConfigurationTO = configurationFacadeDelegate.
																findPropertiesConfiguration().
																getMetaServerConfigurationTO();
		
		String hostTeletextServer = metaServerConfigurationTO.getHostTeletextServer();
		Integer portTeletextServer = metaServerConfigurationTO.getPortTeletextServer();
		
		if((hostTeletextServer != null) && (portTeletextServer != null)) {
		
			serTextFacadeDelegate = SerTextFacadeDelegateFactory.getDelegate(new SerTextFacadeState(hostTeletextServer, portTeletextServer));
			
			try {
				
				return serTextFacadeDelegate.findTextChannels();
				
			} catch (InternalErrorException iee) {
				
				// The error is logged and not rethrown, so control continues to the empty-list
				// return below.
				logger.error("ERROR retrieving channels from Sertext server", iee);
					
			}
	
		}
		
		// Shared fallback for both an unconfigured server and a failed server call.
		return new ArrayList<TextChannelTO>();
	}
	
}
