/*
 * Replacement for outside code: the hotel property-management (PMS) library, which no registry
 * serves; written from its callers in this project.
 * Holds the application's PMSConnectorFacadeDelegate, through which the PMS library reaches the
 * application's rooms and stays.
 */
package com.interoud.pms.pmsconnectorfacade.delegate;

import com.cynoro.util.exceptions.InternalErrorException;

public class PMSConnectorFacadeDelegateFactory {

    private static PMSConnectorFacadeDelegate delegate;

    private PMSConnectorFacadeDelegateFactory() {
    }

    public static synchronized void setDelegate(PMSConnectorFacadeDelegate pmsConnectorFacadeDelegate) {
        delegate = pmsConnectorFacadeDelegate;
    }

    /**
     * @throws InternalErrorException when the application has set no delegate yet
     */
    public static synchronized PMSConnectorFacadeDelegate getDelegate()
            throws InternalErrorException {
        if (delegate == null) {
            throw new InternalErrorException(
                    new IllegalStateException("No PMS connector facade delegate has been set"));
        }
        return delegate;
    }
}
