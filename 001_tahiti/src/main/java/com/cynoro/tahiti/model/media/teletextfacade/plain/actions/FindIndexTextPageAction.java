/*
 * Fetches the index teletext page for a channel known by its vodkatv channel id. The teletext
 * server's host and port come from the meta-server configuration. The channel id is mapped to a
 * text channel id through the channel configuration delegate. The index page is then requested for
 * the given pid. Every failure on that path is reported as InstanceNotFoundException: no server
 * configured, unknown channel, channel without a text channel id, or an internal error from the
 * teletext server. Each of them is built from the vodkatv channel id and the TextPageTO class
 * name.
 */
package com.cynoro.tahiti.model.media.teletextfacade.plain.actions;

import com.cynoro.sertext.connector.sertextfacade.configuration.SerTextFacadeState;
import com.cynoro.sertext.connector.sertextfacade.delegate.SerTextFacadeDelegate;
import com.cynoro.sertext.connector.sertextfacade.delegate.SerTextFacadeDelegateFactory;
import com.cynoro.sertext.connector.textpage.to.TextPageTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.MetaServerConfigurationTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindIndexTextPageAction {
	
	private String pid;
	private String vodkatvChannelId;

	/**
	 * Stores the pid and vodkatv channel id; nothing is looked up until execute.
	 */
	public FindIndexTextPageAction(String pid, String vodkatvChannelId) {
		this.pid = pid;
		this.vodkatvChannelId = vodkatvChannelId;
	}
	
	public TextPageTO execute() 
					throws InstanceNotFoundException, InternalErrorException {
		
		ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();
		ChannelConfigFacadeDelegate channelConfigFacadeDelegate = ChannelConfigFacadeDelegateFactory.getDelegate();
		SerTextFacadeDelegate serTextFacadeDelegate;
		
		MetaServerConfigurationTO metaServerConfigurationTO = configurationFacadeDelegate.
																findPropertiesConfiguration().
																getMetaServerConfigurationTO();
		
		String hostTeletextServer = metaServerConfigurationTO.getHostTeletextServer();
		Integer portTeletextServer = metaServerConfigurationTO.getPortTeletextServer();
		
		// Host and port are both required; if either is null the method skips straight to the
		// not-found exception at the end.
		if((hostTeletextServer != null) && (portTeletextServer != null)) {
		
			serTextFacadeDelegate = SerTextFacadeDelegateFactory.getDelegate(new SerTextFacadeState(hostTeletextServer, portTeletextServer));
			
			ChannelDataTO channelDataTO = null;
			
			try {
				
				channelDataTO = channelConfigFacadeDelegate.findChannelDataByVoDKATVChannelId(vodkatvChannelId);
				
			} catch (InstanceNotFoundException infe) {
				
				// An unknown vodkatv channel is rethrown with TextPageTO as the missing type, so
				// callers see a missing page rather than a missing channel.
				throw new InstanceNotFoundException(vodkatvChannelId, TextPageTO.class.getName());
				
			}
			
			// A configured channel may have no text channel id; it is treated as having no index
			// page.
			if(channelDataTO.getTextChannelId() != null) {
				
				try {
					
					return serTextFacadeDelegate.findIndexTextPage(pid, channelDataTO.getTextChannelId());
					
				} catch (InternalErrorException iee) {
					
					// Internal errors from the teletext server become not-found, so
					// InternalErrorException can reach the caller only from the configuration and
					// delegate lookups before this point.
					throw new InstanceNotFoundException(vodkatvChannelId, TextPageTO.class.getName());
					
				}
				
			} else {
				
				throw new InstanceNotFoundException(vodkatvChannelId, TextPageTO.class.getName());
				
			}
			
		}
		
		// Reached only when the teletext server is not configured, since every branch inside the
		// if returns or throws.
		throw new InstanceNotFoundException(vodkatvChannelId, TextPageTO.class.getName());
		
	}

}
