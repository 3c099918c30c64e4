/*
 * Replacement for outside code that no registry serves (the metadata server connector): written
 * from its callers in this project.
 * The generic side of the metadata server held in memory. Its assets and channels answer from
 * what they keep, so a change is seen at once and a refresh has nothing left to do.
 */
package com.cynoro.metadata.connector.genericfacade.delegate;

import com.cynoro.util.exceptions.InternalErrorException;

public class InMemoryGenericFacadeDelegate implements GenericFacadeDelegate {

    public void refresh() throws InternalErrorException {
        // Every change is already seen: nothing to do.
    }
}
