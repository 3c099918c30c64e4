/*
 * Wraps the player-configuration lookup by numeric id as a CacheProcessorAction, so that the
 * delegate call happens only when execute is invoked.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.player.to.PlayerConfigurationTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.cache.CacheProcessorException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindPlayerConfigurationByIdAction implements
		CacheProcessorAction<PlayerConfigurationTO>{

	private ConfigurationFacadeDelegate delegate;
	/**
	 * This is a boxed Long stored exactly as passed in, so a null id reaches the delegate
	 * unchanged.
	 */
	private Long playerConfigurationId;
	
	public FindPlayerConfigurationByIdAction(
			ConfigurationFacadeDelegate delegate, 
			Long playerConfigurationId) {
		this.delegate = delegate;
		this.playerConfigurationId = playerConfigurationId;
	}

	/**
	 * Besides the delegate's own exceptions, the signature also declares CacheProcessorException.
	 * The only call made here is the delegate lookup, and its result is returned directly.
	 */
	public PlayerConfigurationTO execute() throws InstanceNotFoundException,
			InternalErrorException, CacheProcessorException {
		return delegate.findPlayerConfigurationById(playerConfigurationId);
	}
}
