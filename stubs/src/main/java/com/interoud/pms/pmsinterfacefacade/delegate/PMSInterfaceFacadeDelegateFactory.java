/*
 * Replacement for outside code: the hotel property-management (PMS) library, which no registry
 * serves; written from its callers in this project.
 * Holds the PMSInterfaceFacadeDelegate in use. configure(pmsType) sets a new one for the PMS type
 * of the settings; until then (or after setDelegate(null)) a delegate for no PMS ("NONE") is
 * used.
 */
package com.interoud.pms.pmsinterfacefacade.delegate;

import com.cynoro.util.exceptions.InternalErrorException;
import com.interoud.pms.pmsinterfacefacade.plain.PlainPMSInterfaceFacadeDelegate;

public class PMSInterfaceFacadeDelegateFactory {

    private static PMSInterfaceFacadeDelegate delegate;

    private PMSInterfaceFacadeDelegateFactory() {
    }

    public static synchronized PMSInterfaceFacadeDelegate getDelegate() {
        if (delegate == null) {
            delegate = new PlainPMSInterfaceFacadeDelegate(PlainPMSInterfaceFacadeDelegate.NO_PMS);
        }
        return delegate;
    }

    public static synchronized void setDelegate(PMSInterfaceFacadeDelegate pmsInterfaceFacadeDelegate) {
        delegate = pmsInterfaceFacadeDelegate;
    }

    /**
     * Replaces the delegate with a new one for pmsType (e.g. "NONE", "DUMMYPMS", "FIDELIOPMS").
     * Stop the checking of the old delegate first; the new one needs configureAccess and
     * startChecking.
     */
    public static synchronized void configure(String pmsType) throws InternalErrorException {
        delegate = new PlainPMSInterfaceFacadeDelegate(pmsType);
    }
}
