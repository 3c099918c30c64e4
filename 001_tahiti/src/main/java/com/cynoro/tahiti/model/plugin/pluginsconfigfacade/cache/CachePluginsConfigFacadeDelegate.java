/*
 * Wraps another PluginsConfigFacadeDelegate with MapCache layers so that repeated reads can be
 * answered without reaching it. Lookups of STB URL configs and of root, child and parent
 * preference menu options go through CacheProcessor.process. Each passes a cache, a string key and
 * an action object that calls the wrapped delegate. Creates, updates and deletes of STB URL
 * configs run their action directly against the wrapped delegate and, on success, empty the STB
 * config cache. No method here clears the two preference caches, and every lookup converts
 * unexpected failures into InternalErrorException.
 */
package com.cynoro.tahiti.model.plugin.pluginsconfigfacade.cache;

import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.cache.actions.CreateSTBURLConfigAction;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.cache.actions.DeleteSTBURLConfigAction;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.cache.actions.FindChildrenPreferenceMenuOptionsAction;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.cache.actions.FindParentsPreferenceMenuOptionsAction;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.cache.actions.FindRootPreferenceMenuOptionsAction;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.cache.actions.FindSTBURLConfigAction;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.cache.actions.UpdateSTBURLConfigAction;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.delegate.PluginsConfigFacadeDelegate;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.to.STBURLConfigTO;
import com.cynoro.tahiti.model.plugin.preferencemenuoption.to.PreferenceMenuOptionTO;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.cache.ReplicationCache;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class CachePluginsConfigFacadeDelegate implements PluginsConfigFacadeDelegate {

	private final String ONE_KEY = "ONE_KEY";
	/**
	 * Holds STB URL configs keyed by the decimal string of the STB id. It is emptied after every
	 * successful create, update or delete.
	 */
	private MapCache stbUrlConfigsByStb;
	private MapCache guestServices;
	/**
	 * Holds child option lists under '#' followed by the parent option id, and also holds the root
	 * list under the bare '#' key.
	 */
	private MapCache childrenPreferences;
	/**
	 * Kept apart from childrenPreferences because both use keys of the form '#' plus an option id,
	 * so the same key can hold a parents answer and a children answer without colliding.
	 */
	private MapCache parentsPreferences;
	/**
	 * The wrapped delegate that does the real work; every action is built around it, so writes and
	 * any lookups the actions run end up here.
	 */
	private PluginsConfigFacadeDelegate delegate;

	public CachePluginsConfigFacadeDelegate(PluginsConfigFacadeDelegate delegate) {

		this.delegate = delegate;

		initMaps();
	}

	/**
	 * Builds the four caches. The two preference caches get identical settings, and the STB config
	 * cache differs from the guest-services cache only in its second argument.
	 */
	private void initMaps() {

		this.stbUrlConfigsByStb = new MapCache("PluginsConfigFacade-stbUrlConfigByStb", 500, 600000L, new ReplicationCache(true,
				true, true));

		this.guestServices = new MapCache("PluginsConfigFacade-guestServices", 1, 600000L, new ReplicationCache(true, true, true));

		this.childrenPreferences = new MapCache("PluginsConfigFacade-childrenPreferences", 100, 1800000L, new ReplicationCache(true,
				true, true));

		this.parentsPreferences = new MapCache("PluginsConfigFacade-parentsPreferences", 100, 1800000L, new ReplicationCache(true,
				true, true));
	}

	/**
	 * Clears every STB entry rather than only the one that changed, so no stale config can survive
	 * a write under any key.
	 */
	private void refreshSTBs() {

		this.stbUrlConfigsByStb.clear();
	}

	private void refreshWebServices() {

		this.guestServices.clear();
	}

	@Override
	public STBURLConfigTO createSTBURLConfig(STBURLConfigTO configTO) throws InstanceNotFoundException, DuplicateInstanceException,
			InternalErrorException {

		CreateSTBURLConfigAction action = new CreateSTBURLConfigAction(delegate, configTO);

		// Runs the action directly instead of through CacheProcessor, so a write always reaches
		// the wrapped delegate.
		STBURLConfigTO createdConfigTO = (STBURLConfigTO) action.execute();

		// This is reached only if the create returned normally; an exception leaves the cache as
		// it was. Clearing afterwards means the next findSTBURLConfig has no cached entry to
		// return for any STB.
		refreshSTBs();

		return createdConfigTO;
	}

	@Override
	public STBURLConfigTO findSTBURLConfig(Long stbId) throws InstanceNotFoundException, InternalErrorException {

		FindSTBURLConfigAction action = new FindSTBURLConfigAction(delegate, stbId);

		// For example, stbId 42 gives the key "42". This line sits outside the try, so a null
		// stbId raises NullPointerException without being wrapped.
		String key = stbId.toString();

		try {
			return (STBURLConfigTO) CacheProcessor.process(stbUrlConfigsByStb, key, action, null);
		}
		catch (InstanceNotFoundException e) {
			throw e;
		}
		catch (InternalErrorException e) {
			throw e;
		}
		catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public STBURLConfigTO updateSTBURLConfig(STBURLConfigTO newConfigTO) throws InstanceNotFoundException, DuplicateInstanceException,
			InternalErrorException {

		UpdateSTBURLConfigAction action = new UpdateSTBURLConfigAction(delegate, newConfigTO);

		STBURLConfigTO newCreatedConfigTO = (STBURLConfigTO) action.execute();

		// Same invalidation as in create, done only after the update returns normally.
		refreshSTBs();

		return newCreatedConfigTO;
	}

	@Override
	public void deleteSTBURLConfig(Long stbId) throws InstanceNotFoundException, InternalErrorException {

		DeleteSTBURLConfigAction action = new DeleteSTBURLConfigAction(delegate, stbId);

		action.execute();

		// A failed delete throws before this line, leaving the cached entries in place.
		refreshSTBs();
	}

	@Override
	public Collection<PreferenceMenuOptionTO> findRootPreferenceMenuOptions() throws InternalErrorException {

		FindRootPreferenceMenuOptionsAction action = new FindRootPreferenceMenuOptionsAction(delegate);

		String key = "#";

		try {
			// The root list is stored in the children cache under the literal '#', the same value
			// the unused local key holds.
			return (Collection<PreferenceMenuOptionTO>) CacheProcessor.process(childrenPreferences, "#", action, null);
		}
		catch (InternalErrorException e) {
			throw e;
		}
		catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public Collection<PreferenceMenuOptionTO> findChildrenPreferenceMenuOptions(String preferenceMenuOptionId)
			throws InternalErrorException {

		FindChildrenPreferenceMenuOptionsAction action = new FindChildrenPreferenceMenuOptionsAction(delegate, preferenceMenuOptionId);

		// For example, the id "abc" gives the key "#abc". findParentsPreferenceMenuOptions builds
		// the same key but looks it up in a different cache.
		String key = new StringBuilder("#").append(preferenceMenuOptionId).toString();

		try {
			return (Collection<PreferenceMenuOptionTO>) CacheProcessor.process(childrenPreferences, key, action, null);
		}
		catch (InternalErrorException e) {
			throw e;
		}
		catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public Collection<PreferenceMenuOptionTO> findParentsPreferenceMenuOptions(String preferenceMenuOptionId)
			throws InternalErrorException {

		FindParentsPreferenceMenuOptionsAction action = new FindParentsPreferenceMenuOptionsAction(delegate, preferenceMenuOptionId);

		String key = new StringBuilder("#").append(preferenceMenuOptionId).toString();

		try {
			// Looked up in parentsPreferences, so "#abc" here never reads the children list stored
			// under the same key.
			return (Collection<PreferenceMenuOptionTO>) CacheProcessor.process(parentsPreferences, key, action, null);
		}
		catch (InternalErrorException e) {
			throw e;
		}
		catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

}
