package com.cynoro.tahiti.properties;

import com.cynoro.util.sql.DataSourceLocator;

import java.lang.reflect.Proxy;
import java.sql.SQLException;

import javax.sql.DataSource;

/**
 * A data source whose every call fails, as an unreachable database does.
 */
final class UnreachableDataSource {

    private UnreachableDataSource() {
    }

    /** Registers one under a new name and returns that name. */
    static String register() {
        String dataSourceName = "unreachable-" + System.nanoTime();
        DataSourceLocator.addDataSource(dataSourceName, (DataSource) Proxy.newProxyInstance(
                DataSource.class.getClassLoader(), new Class<?>[] {DataSource.class},
                (proxy, method, args) -> { throw new SQLException("database down"); }));
        return dataSourceName;
    }
}
