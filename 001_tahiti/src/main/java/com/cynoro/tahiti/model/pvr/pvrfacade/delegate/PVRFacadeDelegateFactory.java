/*
 * Chooses the PVRFacadeDelegate implementation. A static initializer reads once whether caching is
 * on, and getDelegate returns a delegate injected through setDelegate or else a new plain
 * delegate, wrapped in a CachePVRFacadeDelegate when caching is on.
 */
package com.cynoro.tahiti.model.pvr.pvrfacade.delegate;

import com.cynoro.tahiti.model.pvr.pvrfacade.cache.CachePVRFacadeDelegate;
import com.cynoro.tahiti.model.pvr.pvrfacade.plain.PlainPVRFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.configuration.ConfigurationParametersManager;
import com.cynoro.util.configuration.MissingConfigurationParameterException;
import com.cynoro.util.exceptions.InternalErrorException;

public class PVRFacadeDelegateFactory {

    private static boolean useCache;
    private static PVRFacadeDelegate delegate;

    static {
        try {
            // A missing parameter means caching stays on; any present value other than "true",
            // ignoring case, turns it off.
            useCache = new Boolean(ConfigurationParametersManager.getParameter("FacadeDelete/caches"));
        } catch (MissingConfigurationParameterException e) {
            useCache = true;
        }
    }

    private PVRFacadeDelegateFactory() {
    }

    public static PVRFacadeDelegate getDelegate() throws InternalErrorException {
    	return getDelegate(null);
    }
    
    public static PVRFacadeDelegate getDelegate(FacadeDataSource facadeDataSource)
	    throws InternalErrorException {
	// Without an injected delegate, each call builds new instances. The data source, which is null
	// from the no-argument form, goes to the plain delegate.
	if (delegate == null) {
	    if (useCache) {
		return new CachePVRFacadeDelegate(new PlainPVRFacadeDelegate(
			facadeDataSource));
	    } else {
		return new PlainPVRFacadeDelegate(facadeDataSource);
	    }
	} else {
	    return delegate;
	}
    }

    public static void setDelegate(PVRFacadeDelegate delegate) {
    	PVRFacadeDelegateFactory.delegate = delegate;
    }
}
