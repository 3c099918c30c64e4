package com.cynoro.tahiti.utils.actions;

import com.cynoro.tahiti.utils.EWETELServiceFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.interoud.ewetel.AuthStub;

/**
 * Base of the actions that call the EWETEL service, giving them its client.
 */
public abstract class DefaultServiceStubAction {

    /**
     * Time the service is given to answer: 5000 ms.
     */
    private static final long SERVICE_TIMEOUT_MILLISECONDS = 5000L;

    /**
     * A new client from EWETELServiceFactory; a missing setting gives InternalErrorException.
     */
    protected AuthStub getService() throws InternalErrorException {
        return EWETELServiceFactory.getAuth(SERVICE_TIMEOUT_MILLISECONDS);
    }
}
