package com.cynoro.tahiti.model.util;

import java.io.PrintWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * Data source for the facade tests, whose DAOs are mocks. Every call to getConnection, on any
 * instance, returns the same connection, so a test can expect on its DAO mock the very
 * connection the delegate under test hands on. That connection reaches no database: its methods
 * do nothing and return false, 0 or null.
 */
public class DummyDataSource implements DataSource {

    private static final Connection CONNECTION = (Connection) Proxy.newProxyInstance(
            DummyDataSource.class.getClassLoader(), new Class<?>[] {Connection.class},
            new InvocationHandler() {

                public Object invoke(Object proxy, Method method, Object[] args) {
                    if ("equals".equals(method.getName())) {
                        return Boolean.valueOf(proxy == args[0]);
                    }
                    if ("hashCode".equals(method.getName())) {
                        return Integer.valueOf(System.identityHashCode(proxy));
                    }
                    if ("toString".equals(method.getName())) {
                        return "DummyConnection";
                    }
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) {
                        return Boolean.FALSE;
                    }
                    if (type == int.class) {
                        return Integer.valueOf(0);
                    }
                    return null;
                }
            });

    public Connection getConnection() {
        return CONNECTION;
    }

    public Connection getConnection(String username, String password) {
        return CONNECTION;
    }

    public PrintWriter getLogWriter() {
        return null;
    }

    public void setLogWriter(PrintWriter out) {
    }

    public void setLoginTimeout(int seconds) {
    }

    public int getLoginTimeout() {
        return 0;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        throw new SQLException("Not a wrapper");
    }

    public boolean isWrapperFor(Class<?> iface) {
        return false;
    }
}
