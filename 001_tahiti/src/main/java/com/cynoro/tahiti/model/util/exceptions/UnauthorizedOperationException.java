package com.cynoro.tahiti.model.util.exceptions;

import com.cynoro.util.exceptions.ModelException;

/**
 * Exception thrown when an operation is forbidden.
 *
 */
public abstract class UnauthorizedOperationException extends ModelException {

    private static final long serialVersionUID = 1L;

}
