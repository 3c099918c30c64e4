/*
 * Defers creating an STB URL config on the given delegate until execute runs, so writes can use
 * the same CacheProcessorAction interface as lookups.
 */
package com.cynoro.tahiti.model.plugin.pluginsconfigfacade.cache.actions;

import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.delegate.PluginsConfigFacadeDelegate;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.to.STBURLConfigTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class CreateSTBURLConfigAction implements CacheProcessorAction {

	private PluginsConfigFacadeDelegate delegate;

	private STBURLConfigTO configTO;

	public CreateSTBURLConfigAction(PluginsConfigFacadeDelegate delegate, STBURLConfigTO configTO) {

		this.delegate = delegate;

		this.configTO = configTO;
	}

	@Override
	public Object execute() throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException {

		// Returns the created config as a plain Object, which the caching facade casts back to
		// STBURLConfigTO. Exceptions thrown by the delegate propagate unchanged.
		return this.delegate.createSTBURLConfig(configTO);
	}
}
