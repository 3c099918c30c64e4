/*
 * Deletes the STB URL config for one STB id on the given delegate when execute runs.
 */
package com.cynoro.tahiti.model.plugin.pluginsconfigfacade.cache.actions;

import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.delegate.PluginsConfigFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class DeleteSTBURLConfigAction implements CacheProcessorAction {

	private PluginsConfigFacadeDelegate delegate;

	private Long stbId;

	public DeleteSTBURLConfigAction(PluginsConfigFacadeDelegate delegate, Long stbId) {

		this.delegate = delegate;

		this.stbId = stbId;
	}

	@Override
	public Object execute() throws InstanceNotFoundException, InternalErrorException {

		this.delegate.deleteSTBURLConfig(stbId);

		// Returns null because deletion yields no value, while the CacheProcessorAction contract
		// still requires an Object.
		return null;
	}
}
