/*
 * Replacement for outside code: the hotel property-management (PMS) library, which no registry
 * serves; written from its callers in this project.
 * Asked before each periodic check of the PMS whether this node is to run it.
 */
package com.interoud.pms.pmsinterfacefacade.filter;

import com.cynoro.util.exceptions.InternalErrorException;

public interface FilterPMSChecker {

    /**
     * @return true when the check is to run now
     */
    boolean checkConditions() throws InternalErrorException;

    /**
     * Called instead of the check when checkConditions answered false.
     */
    void onFalseCheck() throws InternalErrorException;
}
