/*
 * Lists the teletext entries for a channel known by its vodkatv channel id. The teletext server
 * address comes from the meta-server configuration. The channel is mapped to its text channel id
 * through the channel configuration delegate, and that id is passed to the teletext connector.
 * Every failure it handles ends in a new empty list rather than an exception: no server
 * configured, unknown channel, channel without a text channel id, or an internal error from the
 * teletext server. Callers therefore cannot tell a channel with no teletexts from one whose lookup
 * failed. Exceptions from the configuration and delegate lookups before the server call are not
 * caught.
 */
package com.cynoro.tahiti.model.media.teletextfacade.plain.actions;

import com.cynoro.sertext.connector.sertextfacade.configuration.SerTextFacadeState;
import com.cynoro.sertext.connector.sertextfacade.delegate.SerTextFacadeDelegate;
import com.cynoro.sertext.connector.sertextfacade.delegate.SerTextFacadeDelegateFactory;
import com.cynoro.sertext.connector.teletextinfo.to.TeletextInfoTO;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegate;
import com.cynoro.tahiti.model.configuration.channelconfigfacade.delegate.ChannelConfigFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.MetaServerConfigurationTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;

public class FindTeletextsAction {
	
	/**
	 * Channel id used both for the channel configuration lookup and nowhere else; it is never sent
	 * to the teletext server directly.
	 */
	private String vodkatvChannelId;

	public FindTeletextsAction(String vodkatvChannelId) {
		this.vodkatvChannelId = vodkatvChannelId;
	}
	
	public Collection<TeletextInfoTO> execute() throws InternalErrorException {
		
		ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();
		ChannelConfigFacadeDelegate channelConfigFacadeDelegate = ChannelConfigFacadeDelegateFactory.getDelegate();
		SerTextFacadeDelegate serTextFacadeDelegate;
		
		MetaServerConfigurationTO metaServerConfigurationTO = configurationFacadeDelegate.
																findPropertiesConfiguration().
																getMetaServerConfigurationTO();
		
		String hostTeletextServer = metaServerConfigurationTO.getHostTeletextServer();
		Integer portTeletextServer = metaServerConfigurationTO.getPortTeletextServer();
		
		// Host and port must both be set; otherwise the method falls through to the final empty
		// list.
		if((hostTeletextServer != null) && (portTeletextServer != null)) {
		
			serTextFacadeDelegate = SerTextFacadeDelegateFactory.getDelegate(new SerTextFacadeState(hostTeletextServer, portTeletextServer));
			
			ChannelDataTO channelDataTO = null;
			
			try {
				
				channelDataTO = channelConfigFacadeDelegate.findChannelDataByVoDKATVChannelId(vodkatvChannelId);
				
			} catch (InstanceNotFoundException infe) {
				
				// Unknown channel yields an empty result here, unlike the page actions, which
				// rethrow not-found.
				return new ArrayList<TeletextInfoTO>();
				
			}
			
			if(channelDataTO.getTextChannelId() != null) {
				
				try {
				
					return serTextFacadeDelegate.findTeletexts(channelDataTO.getTextChannelId());
				
				} catch (InternalErrorException iee) {

					// A failing teletext server is swallowed without logging and reported as an
					// empty collection.
					return new ArrayList<TeletextInfoTO>();
				
				}
				
			} else {
				
				return new ArrayList<TeletextInfoTO>();
				
			}
			
		}
		
		// Reached only when the teletext server is not configured.
		return new ArrayList<TeletextInfoTO>();
	}
}
