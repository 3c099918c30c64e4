/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * Data sources registered and looked up by name (e.g. "TAHITi-DS"). A name never registered gets
 * a SimpleDataSource on the settings (ConfigurationParameters.properties), kept under that name.
 */
package com.cynoro.util.sql;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

public final class DataSourceLocator {

    private static final Map<String, DataSource> dataSources =
        new ConcurrentHashMap<String, DataSource>();

    private DataSourceLocator() {
    }

    /**
     * Registers the data source under the name, replacing any one registered before.
     */
    public static void addDataSource(String name, DataSource dataSource) {
        dataSources.put(name, dataSource);
    }

    public static DataSource getDataSource(String name) {
        return dataSources.computeIfAbsent(name, key -> new SimpleDataSource());
    }
}
