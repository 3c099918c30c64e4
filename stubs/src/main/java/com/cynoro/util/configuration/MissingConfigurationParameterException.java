/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * Tells that a key is not in the settings (ConfigurationParameters.properties).
 */
package com.cynoro.util.configuration;

public class MissingConfigurationParameterException extends Exception {

    private static final long serialVersionUID = 1L;

    public MissingConfigurationParameterException(String parameterName) {
        super("Missing configuration parameter: " + parameterName);
    }
}
