/*
 * Replacement for outside code that no registry serves (the metadata server connector): written
 * from its callers in this project.
 * What the metadata server does for all its sides: makes the changes made to it seen.
 */
package com.cynoro.metadata.connector.genericfacade.delegate;

import com.cynoro.util.exceptions.InternalErrorException;

public interface GenericFacadeDelegate {

    /**
     * Makes the changes made so far seen by every later answer.
     */
    public void refresh() throws InternalErrorException;
}
