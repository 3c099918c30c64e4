/*
 * Builds voucher facade delegates and decides once, at class load, whether to wrap the plain
 * delegate in the caching one; an instance installed through setDelegate overrides that choice.
 */
package com.cynoro.tahiti.model.business.voucherfacade.delegate;

import com.cynoro.tahiti.model.business.voucherfacade.cache.CacheVoucherFacadeDelegate;
import com.cynoro.tahiti.model.business.voucherfacade.plain.PlainVoucherFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.configuration.ConfigurationParametersManager;
import com.cynoro.util.configuration.MissingConfigurationParameterException;
import com.cynoro.util.exceptions.InternalErrorException;

public final class VoucherFacadeDelegateFactory {
    
    /**
     * Read once from configuration in the static block, so later configuration changes have no
     * effect here.
     */
    private static boolean useCache;
    
    private static VoucherFacadeDelegate delegate = null;
    
    static {
        try {
            // Boolean parsing yields true only for "true" in any letter case, so a value such as
            // yes turns caching off, while a missing parameter turns it on.
            useCache = (new Boolean(ConfigurationParametersManager
                                    .getParameter("FacadeDelete/caches")))
                                    .booleanValue();
        } catch(MissingConfigurationParameterException ex) {
            useCache = true;
        }
    }
    
    // This class cannot be instantiated
    private VoucherFacadeDelegateFactory() {}
    
    public static VoucherFacadeDelegate getDelegate() 
    throws InternalErrorException {
        return getDelegate(null);
    }
    
    public static VoucherFacadeDelegate getDelegate(FacadeDataSource facadeDataSource)
    throws InternalErrorException {
        // When no delegate is installed, every call builds new instances and stores none, so two
        // calls return different objects; an installed delegate is returned as is and
        // facadeDataSource is ignored.
        if (delegate == null) {
            if (useCache) {
                return new CacheVoucherFacadeDelegate(
                        new PlainVoucherFacadeDelegate(facadeDataSource));
            } else {
                return new PlainVoucherFacadeDelegate(facadeDataSource);
            }
        } else {
            return delegate;
        }
    }
    
    public static void setDelegate(VoucherFacadeDelegate del) {
        delegate = del;
    }
}
