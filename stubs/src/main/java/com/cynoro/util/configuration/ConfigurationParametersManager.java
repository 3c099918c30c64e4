/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * The settings: ConfigurationParameters.properties, read once from the classpath, looked up by
 * key (e.g. "Category/defaultCategoryId").
 */
package com.cynoro.util.configuration;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public final class ConfigurationParametersManager {

    private static final String CONFIGURATION_FILE = "ConfigurationParameters.properties";

    private static final Properties parameters = readParameters();

    private ConfigurationParametersManager() {
    }

    /**
     * Returns the value of the key; a key absent from the file (or a missing file) throws.
     */
    public static String getParameter(String name) throws MissingConfigurationParameterException {
        String value = parameters.getProperty(name);
        if (value == null) {
            throw new MissingConfigurationParameterException(name);
        }
        return value;
    }

    private static Properties readParameters() {
        Properties properties = new Properties();
        try (InputStream inputStream = ConfigurationParametersManager.class.getClassLoader()
                .getResourceAsStream(CONFIGURATION_FILE)) {
            if (inputStream != null) {
                properties.load(inputStream);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return properties;
    }
}
