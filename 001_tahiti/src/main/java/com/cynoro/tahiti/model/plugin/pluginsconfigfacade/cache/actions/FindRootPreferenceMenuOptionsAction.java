/*
 * Asks the given delegate for the root preference menu options when executed. It needs no id,
 * because the facade caches its result under the fixed '#' key.
 */
package com.cynoro.tahiti.model.plugin.pluginsconfigfacade.cache.actions;

import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.delegate.PluginsConfigFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindRootPreferenceMenuOptionsAction implements CacheProcessorAction {

	private PluginsConfigFacadeDelegate delegate;

	public FindRootPreferenceMenuOptionsAction(PluginsConfigFacadeDelegate delegate) {

		this.delegate = delegate;
	}

	@Override
	public Object execute() throws InternalErrorException {

		// The collection comes back as an Object, and the facade casts it to a Collection of
		// PreferenceMenuOptionTO.
		return this.delegate.findRootPreferenceMenuOptions();
	}

}
