/*
 * Holds one shared WakeUpFacadeDelegate for the process: by default a CacheWakeUpFacadeDelegate
 * wrapping a PlainWakeUpFacadeDelegate, built on first use, which callers may replace.
 */
package com.cynoro.tahiti.model.messages.wakeupfacade.delegate;

import com.cynoro.tahiti.model.messages.wakeupfacade.cache.CacheWakeUpFacadeDelegate;
import com.cynoro.tahiti.model.messages.wakeupfacade.plain.PlainWakeUpFacadeDelegate;
import com.cynoro.util.exceptions.InternalErrorException;

public class WakeUpFacadeDelegateFactory {

    private static WakeUpFacadeDelegate wakeUpFacadeDelegate = null;

    private WakeUpFacadeDelegateFactory() {
    }

    /**
     * Both methods lock on the class, so concurrent first calls build only one instance.
     */
    public static synchronized WakeUpFacadeDelegate getDelegate() throws InternalErrorException {
        if (wakeUpFacadeDelegate==null) {
            wakeUpFacadeDelegate = new CacheWakeUpFacadeDelegate(new PlainWakeUpFacadeDelegate());
        }
        
        return wakeUpFacadeDelegate;
    }

    /**
     * Every later getDelegate call returns the replacement; setting null makes the next call build
     * the default again.
     */
    public static synchronized void setDelegate(WakeUpFacadeDelegate wakeUpFacadeDelegate) {
        WakeUpFacadeDelegateFactory.wakeUpFacadeDelegate = wakeUpFacadeDelegate;
    }
    
}
