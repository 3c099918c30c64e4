/*
 * Fetches one teletext page, optionally one subpage of it, for a channel known by its vodkatv
 * channel id. The teletext server address comes from the meta-server configuration. The channel is
 * mapped to its text channel id, and the page is requested with the pid and page number. The
 * subpage is added only when one was supplied. Every handled failure is reported as
 * InstanceNotFoundException built from the vodkatv channel id and the TextPageTO class name: no
 * server configured, unknown channel, channel without a text channel id, or an internal error from
 * the server.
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

public class FindTextPageAction {
	
	private String pid;
	private String vodkatvChannelId;
	private int pageNumber;
	/**
	 * A negative value means no subpage was requested; the three-argument constructor sets it to
	 * -1.
	 */
	private int subpageNumber;
	

	/**
	 * Page-only form: stores -1 as the subpage so execute picks the three-argument server lookup.
	 */
	public FindTextPageAction(String pid, String vodkatvChannelId, int pageNumber) {
		this.pid = pid;
		this.vodkatvChannelId = vodkatvChannelId;
		this.pageNumber = pageNumber;
		this.subpageNumber = -1;
	}
	
	/**
	 * Any subpage below zero passed here also selects the page-only lookup, the same as the
	 * shorter constructor.
	 */
	public FindTextPageAction(String pid, String vodkatvChannelId, int pageNumber, int subpageNumber) {
		this.pid = pid;
		this.vodkatvChannelId = vodkatvChannelId;
		this.pageNumber = pageNumber;
		this.subpageNumber = subpageNumber;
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
		
		// Host and port are both required; otherwise execution skips to the final not-found
		// exception.
		if((hostTeletextServer != null) && (portTeletextServer != null)) {
		
			serTextFacadeDelegate = SerTextFacadeDelegateFactory.getDelegate(new SerTextFacadeState(hostTeletextServer, portTeletextServer));
			
			ChannelDataTO channelDataTO = null;
			
			try {
				
				channelDataTO = channelConfigFacadeDelegate.findChannelDataByVoDKATVChannelId(vodkatvChannelId);
				
			} catch (InstanceNotFoundException infe) {
				
				// An unknown vodkatv channel is reported as a missing page, not a missing channel.
				throw new InstanceNotFoundException(vodkatvChannelId, TextPageTO.class.getName());
				
			}
			
			// A channel with no text channel id has no teletext, so any page request for it is not
			// found.
			if(channelDataTO.getTextChannelId() != null) {
				
				try {
					
					// For example page 100 with subpage -1 calls findTextPage(pid, textChannelId,
					// 100), while page 100 with subpage 2 calls the four-argument form with 2.
					if(subpageNumber < 0) {
						return serTextFacadeDelegate.findTextPage(pid, channelDataTO.getTextChannelId(), pageNumber);
					} else {
						return serTextFacadeDelegate.findTextPage(pid, channelDataTO.getTextChannelId(), pageNumber, subpageNumber);
					}
					
				} catch (InternalErrorException iee) {
					
					// Server-side internal errors are turned into not-found, so
					// InternalErrorException can come only from the configuration and delegate
					// lookups made earlier.
					throw new InstanceNotFoundException(vodkatvChannelId, TextPageTO.class.getName());
					
				}
				
			} else {
				
				throw new InstanceNotFoundException(vodkatvChannelId, TextPageTO.class.getName());
				
			}
			
		}
		
		// Reached only when the teletext server is not configured.
		throw new InstanceNotFoundException(vodkatvChannelId, TextPageTO.class.getName());
		
	}

}
