package com.cynoro.tahiti.model.provisioning.screenfacade.delegate;

import com.cynoro.tahiti.model.provisioning.screenfacade.cache.CacheScreenFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.screenfacade.plain.PlainScreenFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * This class implements a Facade Delegate factory for the Provisioning Screens module.
 * 
 *
 */
public final class ScreenFacadeDelegateFactory {

    /**
     * Null means no override has been set, and getDelegate then builds the default on every call.
     */
    private static ScreenFacadeDelegate screenFacadeDelegate = null;

    /**
     * This class cannot be instantiated.
     * 
     * 
     */
    private ScreenFacadeDelegateFactory() {
        super();
    }

    /**
     * Returns a ScreenFacadeDelegate instance. If no delegate was defined previously it returns an instance of the
     * default ScreenFacadeDelegate.
     * 
     * @exception InternalErrorException if an instance of the facade cannot be loaded
     */
    public static ScreenFacadeDelegate getDelegate()
            throws InternalErrorException {
        // Passes a null data source on to the default delegate.
        return getDelegate(null);
    }

    /**
     * Returns a ScreenFacadeDelegate instance. If no delegate was defined previously it returns an instance of the
     * default ScreenFacadeDelegate.
     * 
     * @param facadeDataSource
     *            The data source passed to the default delegate.
     * 
     * @exception InternalErrorException if an instance of the facade cannot be loaded
     */
    public static ScreenFacadeDelegate getDelegate(
            FacadeDataSource facadeDataSource) throws InternalErrorException {
        if (screenFacadeDelegate == null) {
            // Each call builds a fresh cache wrapper around a fresh plain delegate, so nothing the
            // wrapper holds is shared between calls unless the caller keeps the instance.
            return new CacheScreenFacadeDelegate(
                    new PlainScreenFacadeDelegate(facadeDataSource));
        } else {
            // Once a delegate is set, the facadeDataSource argument is ignored.
            return screenFacadeDelegate;
        }
    }

    /**
     * Sets the ScreenFacadeDelegate concrete implementation.
     * 
     * @param screenFacadeDelegate
     *            the delegate.
     */
    public static void setDelegate(ScreenFacadeDelegate screenFacadeDelegate) {
        // Passing null restores the default wrapped delegate.
        ScreenFacadeDelegateFactory.screenFacadeDelegate = screenFacadeDelegate;
    }

}
