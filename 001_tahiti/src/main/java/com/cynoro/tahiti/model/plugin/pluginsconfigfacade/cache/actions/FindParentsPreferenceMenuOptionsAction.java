/*
 * Asks the given delegate for the parent preference menu options of one option id when executed.
 * The caching facade pairs it with a key looked up in its parents cache.
 */
package com.cynoro.tahiti.model.plugin.pluginsconfigfacade.cache.actions;

import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.delegate.PluginsConfigFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindParentsPreferenceMenuOptionsAction implements CacheProcessorAction {

	private PluginsConfigFacadeDelegate delegate;

	private String preferenceMenuOptionId;

	public FindParentsPreferenceMenuOptionsAction(PluginsConfigFacadeDelegate delegate, String preferenceMenuOptionId) {

		this.delegate = delegate;

		this.preferenceMenuOptionId = preferenceMenuOptionId;
	}

	@Override
	public Object execute() throws InternalErrorException {

		// The collection comes back as an Object, and the facade casts it to a Collection of
		// PreferenceMenuOptionTO.
		return this.delegate.findParentsPreferenceMenuOptions(preferenceMenuOptionId);
	}
}
