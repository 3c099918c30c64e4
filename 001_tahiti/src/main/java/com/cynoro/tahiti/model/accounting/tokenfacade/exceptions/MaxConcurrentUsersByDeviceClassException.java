package com.cynoro.tahiti.model.accounting.tokenfacade.exceptions;

import com.cynoro.util.exceptions.ModelException;

/**
 * 
 * Exception thrown when a user exceeds the limit concurrent users for a device
 * class.
 * 
 */
public class MaxConcurrentUsersByDeviceClassException extends ModelException {
    private static final long serialVersionUID = 1L;
    private int number;

    /**
     * Carries the concurrent users limit that was exceeded, so callers can report it.
     */
    public MaxConcurrentUsersByDeviceClassException(int number) {
        super();
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

}
