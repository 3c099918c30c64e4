/*
 * Signals that an operation was requested while one is already in progress.
 */
package com.cynoro.tahiti.model.util.exceptions;

import com.cynoro.util.exceptions.ModelException;

public class OperationAlreadyRunningException extends ModelException {

    private static final long serialVersionUID = 1L;

}
