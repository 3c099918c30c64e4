/*
 * Wraps the player-configuration lookup by protocol as a CacheProcessorAction, so that the
 * delegate is queried only when execute runs.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.player.to.PlayerConfigurationTO;
import com.cynoro.tahiti.model.configuration.player.to.PlayerProtocolEnum;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindPlayerConfigurationByProtocolAction implements
		CacheProcessorAction<PlayerConfigurationTO> {

	private ConfigurationFacadeDelegate delegate;
	/**
	 * This is the protocol enum value passed to the delegate as the lookup key; it is kept as
	 * given, with no null check.
	 */
	private PlayerProtocolEnum protocol;
	
	public FindPlayerConfigurationByProtocolAction(
			ConfigurationFacadeDelegate delegate, 
			PlayerProtocolEnum protocol) {
		this.delegate = delegate;
		this.protocol = protocol;
	}
	
	/**
	 * Returns whatever the delegate finds, and lets its not-found and internal-error exceptions
	 * pass through.
	 */
	public PlayerConfigurationTO execute() throws InstanceNotFoundException, InternalErrorException {
		return delegate.findPlayerConfigurationByProtocol(protocol);
	}
}
