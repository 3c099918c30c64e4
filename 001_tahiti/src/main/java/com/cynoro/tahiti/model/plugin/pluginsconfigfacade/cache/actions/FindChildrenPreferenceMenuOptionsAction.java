/*
 * Asks the given delegate for the child preference menu options of one option id when executed.
 * The caching facade hands it to CacheProcessor.process together with the cache key.
 */
package com.cynoro.tahiti.model.plugin.pluginsconfigfacade.cache.actions;

import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.delegate.PluginsConfigFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindChildrenPreferenceMenuOptionsAction implements CacheProcessorAction {

	private PluginsConfigFacadeDelegate delegate;

	private String preferenceMenuOptionId;

	public FindChildrenPreferenceMenuOptionsAction(PluginsConfigFacadeDelegate delegate, String preferenceMenuOptionId) {

		this.delegate = delegate;

		this.preferenceMenuOptionId = preferenceMenuOptionId;
	}

	@Override
	public Object execute() throws InternalErrorException {

		// The collection comes back as an Object, and the facade casts it to a Collection of
		// PreferenceMenuOptionTO.
		return this.delegate.findChildrenPreferenceMenuOptions(preferenceMenuOptionId);
	}

}
