/*
 * Looks up the STB URL config for one STB id on the given delegate when executed. The caching
 * facade hands it to CacheProcessor.process keyed by the id's string form.
 */
package com.cynoro.tahiti.model.plugin.pluginsconfigfacade.cache.actions;

import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.delegate.PluginsConfigFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindSTBURLConfigAction implements CacheProcessorAction {

	private PluginsConfigFacadeDelegate delegate;

	private Long stbId;

	public FindSTBURLConfigAction(PluginsConfigFacadeDelegate delegate, Long stbId) {

		this.delegate = delegate;

		this.stbId = stbId;
	}

	@Override
	public Object execute() throws InstanceNotFoundException, InternalErrorException {

		// An InstanceNotFoundException from the delegate propagates out of execute, and the facade
		// rethrows it unchanged if it arrives there.
		return this.delegate.findSTBURLConfig(stbId);
	}
}
