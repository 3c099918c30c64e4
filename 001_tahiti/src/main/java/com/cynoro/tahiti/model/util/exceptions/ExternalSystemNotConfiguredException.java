/*
 * Signals that a named external system lacks configuration, building a readable message from the
 * name and keeping the name for callers.
 */
package com.cynoro.tahiti.model.util.exceptions;

import com.cynoro.util.exceptions.ModelException;

public class ExternalSystemNotConfiguredException extends ModelException {
    
    private static final long serialVersionUID = 1L;

    private String externalSystem;
    
    /**
     * Name a caller can pass as externalSystem when the events server is the system lacking
     * configuration.
     */
    public static String EVENTS_SERVER = "EventsServer";

    public ExternalSystemNotConfiguredException(String externalSystem) {
        super("The external system " + externalSystem + " has not been configured");
        this.externalSystem = externalSystem;
    }
    public String getExternalSystem() {
        return externalSystem;
    }
}
