/*
 * Holds one shared PropertiesManagerFacadeDelegate in a static field, creating a
 * PlainPropertiesManagerFacadeDelegate on the first getDelegate call and returning it afterwards.
 * Both methods synchronize on the class, so creation and replacement do not interleave, and
 * setDelegate swaps the shared instance for every later caller.
 */
package com.cynoro.tahiti.properties.propertiesmanagerfacade.delegate;

import com.cynoro.tahiti.properties.propertiesmanagerfacade.plain.PlainPropertiesManagerFacadeDelegate;
import com.cynoro.util.exceptions.InternalErrorException;

public final class PropertiesManagerFacadeDelegateFactory {

	/**
	 * Unique instance
	 */
	private static PropertiesManagerFacadeDelegate propertiesManagerFacadeDelegate;

	/**
	 * Hidden constructor.
	 */
	private PropertiesManagerFacadeDelegateFactory() {
	}

	/**
	 * Return a delegate that accesses directly to DAO objects, in
	 * "plain JDBC" mode.
	 */
	public static synchronized PropertiesManagerFacadeDelegate getDelegate(String dataSourceName) throws InternalErrorException {
		// Only the first call's dataSourceName is used; later calls return the existing instance
		// whatever name they pass, unless setDelegate has put null back.
		if (propertiesManagerFacadeDelegate == null) {
			propertiesManagerFacadeDelegate = new PlainPropertiesManagerFacadeDelegate(dataSourceName);
		}
		return propertiesManagerFacadeDelegate;
	}

	/**
	 * Replaces the delegate instance.
	 */
	public static synchronized void setDelegate(PropertiesManagerFacadeDelegate propertiesManagerFacadeDelegate)
			throws InternalErrorException {
		PropertiesManagerFacadeDelegateFactory.propertiesManagerFacadeDelegate = propertiesManagerFacadeDelegate;
	}
}
