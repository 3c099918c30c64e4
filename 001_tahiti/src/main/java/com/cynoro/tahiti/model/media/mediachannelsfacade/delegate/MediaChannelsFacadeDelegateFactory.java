package com.cynoro.tahiti.model.media.mediachannelsfacade.delegate;

import com.cynoro.tahiti.model.media.mediachannelsfacade.cache.CacheMediaChannelsFacadeDelegate;
import com.cynoro.tahiti.model.media.mediachannelsfacade.plain.PlainMediaChannelsFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.configuration.ConfigurationParametersManager;
import com.cynoro.util.configuration.MissingConfigurationParameterException;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * Factory for the fassade delegate.
 *
 */
public final class MediaChannelsFacadeDelegateFactory {

	/** Attribute to state the delegate. */
	private static MediaChannelsFacadeDelegate mediaChannelsFacadeDelegate;
	/** Attribute to know whether the cache is used or not. */
	private static boolean useCache;

	static {
		try {
			// Boolean parses "true" in any letter case as true and every other value as false. For
			// example, "TRUE" enables the cache and "yes" disables it.
			useCache = new Boolean(ConfigurationParametersManager.getParameter("FacadeDelete/caches")).booleanValue();
		} catch (MissingConfigurationParameterException e) {
			// When the parameter is absent, the cache layer is used by default.
			useCache = true;
		}
	}

	/**
	 * Private constructor of the factory class.
	 *
	 */
	private MediaChannelsFacadeDelegateFactory() {
	}

	/**
	 * It returns the delegate.
	 * 
	 * @return delegate
	 * @throws InternalErrorException internal error
	 */
	public static MediaChannelsFacadeDelegate getDelegate()
			throws InternalErrorException {
		// Same as getDelegate(facadeDataSource) with a null data source.
		return getDelegate(null);
	}

	/**
	 * It returns the delegate.
	 * 
	 * @param facadeDataSource
	 *            datasource to obtain the connection
	 * @return delegate
	 * @throws InternalErrorException internal error
	 */
	public static MediaChannelsFacadeDelegate getDelegate(FacadeDataSource facadeDataSource)
			throws InternalErrorException {
		// Unless setDelegate has supplied an instance, every call builds a new delegate. The built
		// instance is never kept in the static field.
		if (mediaChannelsFacadeDelegate == null) {
			// Instantiate the respective object.
			if (useCache) {
				// The cache wrapper sits in front of a plain delegate that gets the caller's data
				// source.
				return new CacheMediaChannelsFacadeDelegate(
						new PlainMediaChannelsFacadeDelegate(facadeDataSource)
				);
			} else {
				return new PlainMediaChannelsFacadeDelegate(facadeDataSource);
			}
		} else {
			// Always return the same object.
			return mediaChannelsFacadeDelegate;
		}
	}

	/**
	 * It allows set directly another delegate.
	 * 
	 * @param mediaChannelsFacadeDelegate
	 *            fassade delegate
	 */
	public static void setDelegate(
			MediaChannelsFacadeDelegate mediaChannelsFacadeDelegate) {
		// Once this is set to a non-null value, getDelegate returns it on every call and ignores
		// the data source argument. Setting it to null brings back per-call construction.
		MediaChannelsFacadeDelegateFactory.mediaChannelsFacadeDelegate = mediaChannelsFacadeDelegate;
	}
}
