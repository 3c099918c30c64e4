/*
 * Declares the one developer-existence check, with failures surfacing as InternalErrorException.
 */
package com.cynoro.tahiti.model.accounting.developerfacade.delegate;

import com.cynoro.util.exceptions.InternalErrorException;

public interface DeveloperFacadeDelegate {
    public boolean existsDelevolper(String appId) throws InternalErrorException;
}
