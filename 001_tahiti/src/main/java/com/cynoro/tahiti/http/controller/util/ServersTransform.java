/*
 * Turns a comma-separated server list such as "hostA(50),hostB" into VoDServer objects, here hostA
 * at 50.0 and hostB at the default 100.0. The parsed collection is cached under the exact input
 * string, so equal strings reuse the same collection.
 */
package com.cynoro.tahiti.http.controller.util;

import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.cache.DummyTimestampTO;
import com.cynoro.util.cache.ExpiredDataTimestampException;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.exceptions.InstanceNotFoundException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.StringTokenizer;

public class ServersTransform
	{

	private static MapCache<Collection<VoDServer>> cache = null;

	static
		{
		// Entries are set to never time out, up to Constants.NUM_SERVERS of them.
		cache = new MapCache<Collection<VoDServer>> ("ServersTransform/cache", Constants.NUM_SERVERS, Constants.CACHE_UNLIMITED_TIMEOUT);
		}

	public static Collection<VoDServer> toCollection (String videoServers)
		{
		boolean renewData = false;
		DummyTimestampTO<Collection<VoDServer>> videoServersTimestampTO = null;

		try
			{
			videoServersTimestampTO = cache.get (videoServers);
			renewData = false;
			}
		catch (InstanceNotFoundException infe)
			{
			renewData = true;
			}
		catch (ExpiredDataTimestampException edte)
			{
			// The stale data taken here is replaced below, since renewData forces the list to be
			// parsed again.
			videoServersTimestampTO = (DummyTimestampTO<Collection<VoDServer>>) edte.getData ();
			renewData = true;
			}

		if (renewData)
			{
			Collection<VoDServer> videoServerTOs = new ArrayList<VoDServer> ();
			if (videoServers != null)
				{
				StringTokenizer st = new StringTokenizer (videoServers, ",");
				while (st.hasMoreTokens ())
					{
					String videoServer = st.nextToken ();
					// Only the first two pieces split on "(" are read; anything after a second "("
					// is ignored.
					StringTokenizer st2 = new StringTokenizer (videoServer, "(");
					String host = null;
					float percentage = 100F;
					if (st2.hasMoreTokens ())
						{
						host = st2.nextToken ().trim ();
						}
					if (st2.hasMoreTokens ())
						{
						String percentageAsString = st2.nextToken ().trim ();
						// The last character is dropped, so "50)" becomes 50.0. A value that is
						// not a number here throws NumberFormatException and nothing is cached.
						percentage = new Float (percentageAsString.substring (0, percentageAsString.length () - 1));
						}
					videoServerTOs.add (new VoDServer (host, percentage));
					}
				}
			// A null input is also cached, as an empty collection.
			videoServersTimestampTO = new DummyTimestampTO<Collection<VoDServer>> (videoServerTOs);
			cache.put (videoServers, videoServersTimestampTO);
			}

		if (videoServersTimestampTO != null)
			{
			return videoServersTimestampTO.getData ();
			}
		else
			{
			// Reached only when the cache returned null without throwing.
			return new ArrayList<VoDServer> ();
			}
		}

	}
