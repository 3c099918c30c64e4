/*
 * Holds one process-wide FirmwareUpgradeFacadeDelegate, built on first use as a caching wrapper
 * around a plain delegate, and lets callers replace it.
 */
package com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.delegate;

import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.cache.CacheFirmwareUpgradeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.plain.PlainFirmwareUpgradeFacadeDelegate;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * FirmwareUpgradeFacadeDelegateFactory.
 *
 */
public final class FirmwareUpgradeFacadeDelegateFactory {

    private static FirmwareUpgradeFacadeDelegate delegate;
    
    private FirmwareUpgradeFacadeDelegateFactory() {        
    }

    /**
     * 
     * @return the FirmwareUpgradeFacadeDelegate.
     * @throws InternalErrorException 
     */
    public static FirmwareUpgradeFacadeDelegate getDelegate() throws InternalErrorException {        
    	// Lazy creation: the first call builds the default, and later calls return the same
    	// instance until setDelegate changes it.
    	if (delegate == null) {
    		delegate = new CacheFirmwareUpgradeFacadeDelegate(
    				new PlainFirmwareUpgradeFacadeDelegate());
    	}
    	return delegate;
    }
    
    /**
     * 
     * @param delegate to be used from now on.
     */
    public static void setDelegate(FirmwareUpgradeFacadeDelegate delegate) {
    	// Passing null makes the next getDelegate call build a fresh default wrapper.
    	FirmwareUpgradeFacadeDelegateFactory.delegate = delegate;
    }

}
