/*
 * Keeps one shared, lazily created cache of plug-in action objects keyed by fully qualified class
 * name. The first request for a name loads the class, builds it with its no-argument constructor
 * and stores it, and every later request for that name returns the same object. Specific default
 * actions and plug-in information actions live in two separate maps, so one class name can have an
 * entry in each. Every method is synchronized, so lookups and first-time loading happen one at a
 * time.
 */
package com.cynoro.tahiti.http.controller.util;

import com.cynoro.tahiti.http.controller.actions.client.plugins.PlugInInformationAction;
import com.cynoro.tahiti.http.controller.actions.client.plugins.SpecificDefaultAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.HashMap;
import java.util.Map;

public class PlugInsControllerCache
	{

	private static PlugInsControllerCache instance;

	private Map<String, SpecificDefaultAction> cache;

	private Map<String, PlugInInformationAction> cachePlugIn;

	private PlugInsControllerCache ()
		{
		cache = new HashMap<String, SpecificDefaultAction> ();
		cachePlugIn = new HashMap<String, PlugInInformationAction> ();
		}

	/**
	 * Synchronized so that concurrent first calls cannot create two caches.
	 */
	public static synchronized PlugInsControllerCache getInstance ()
		{
		if (instance == null)
			{
			instance = new PlugInsControllerCache ();
			}

		return instance;
		}

	public synchronized SpecificDefaultAction getClass (String className) throws InternalErrorException
		{
		try
			{
			SpecificDefaultAction specificDefaultAction = cache.get (className);
			if (specificDefaultAction == null)
				{
				Class<?> actionClass = Class.forName (className);
				// A class that is not a SpecificDefaultAction fails here with a
				// ClassCastException, which the catches below do not wrap. A failed load stores
				// nothing, so the next call tries again.
				specificDefaultAction = (SpecificDefaultAction) actionClass.newInstance ();
				cache.put (className, specificDefaultAction);
				}
			return specificDefaultAction;
			}
		catch (ClassNotFoundException cnfe)
			{
			throw new InternalErrorException (cnfe);
			}
		catch (InstantiationException ie)
			{
			throw new InternalErrorException (ie);
			}
		catch (IllegalAccessException iae)
			{
			throw new InternalErrorException (iae);
			}
		}

	public synchronized PlugInInformationAction getPlugInClass (String className) throws InternalErrorException
		{
		try
			{
			PlugInInformationAction plugInInformationAction = cachePlugIn.get (className);
			if (plugInInformationAction == null)
				{
				Class<?> actionClass = Class.forName (className);
				// The same rules as in getClass apply: a wrong type throws ClassCastException, and
				// nothing is cached after a failure.
				plugInInformationAction = (PlugInInformationAction) actionClass.newInstance ();
				cachePlugIn.put (className, plugInInformationAction);
				}
			return plugInInformationAction;
			}
		catch (ClassNotFoundException cnfe)
			{
			throw new InternalErrorException (cnfe);
			}
		catch (InstantiationException ie)
			{
			throw new InternalErrorException (ie);
			}
		catch (IllegalAccessException iae)
			{
			throw new InternalErrorException (iae);
			}
		}

	}
