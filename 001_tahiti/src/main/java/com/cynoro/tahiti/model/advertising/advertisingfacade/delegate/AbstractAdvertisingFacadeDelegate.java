/*
 * Test base that, before each test, registers an in-process SimpleDataSource under the name
 * "TAHITi-DS" and keeps one connection from it for direct DAO calls. It also builds a plain
 * delegate, a cache delegate wrapping a second plain delegate, and the metadata server DAO.
 * Subclasses add their own work through the two abstract hooks. The setup hook runs only after
 * every shared field is set. The teardown hook runs after all metadata server rows are deleted and
 * before the shared connection is closed.
 */
package com.cynoro.tahiti.model.advertising.advertisingfacade.delegate;

import com.cynoro.tahiti.model.advertising.advertisingfacade.cache.CacheAdvertisingFacadeDelegate;
import com.cynoro.tahiti.model.advertising.advertisingfacade.plain.PlainAdvertisingFacadeDelegate;
import com.cynoro.tahiti.model.advertising.advertisingmedatadaserver.dao.SQLAdvertisingMetadataServerDAO;
import com.cynoro.tahiti.model.advertising.advertisingmedatadaserver.dao.SQLAdvertisingMetadataServerDAOFactory;
import com.cynoro.tahiti.model.util.AbstractFacadeDelegate;
import com.cynoro.util.sql.DataSourceLocator;
import com.cynoro.util.sql.SimpleDataSource;

import java.sql.Connection;

import javax.sql.DataSource;

/**
 * Subclasses read the protected fields directly, so they must not replace or close the connection
 * themselves.
 */
public abstract class AbstractAdvertisingFacadeDelegate extends
        AbstractFacadeDelegate {

    protected AdvertisingFacadeDelegate advertisingFacadeDelegate;
    protected CacheAdvertisingFacadeDelegate cacheAdvertisingFacadeDelegate;
    protected SQLAdvertisingMetadataServerDAO sqlAdvertisingMetadataServerDao;
    protected Connection connection;

    protected abstract void facadeCustomSetUp() throws Exception;

    protected abstract void facadeCustomTearDown() throws Exception;

    @Override
    protected void customSetUp() throws Exception {

        // The same data source serves the shared connection and is registered by name for code
        // that looks "TAHITi-DS" up.
        DataSource dataSource = new SimpleDataSource();
        connection = dataSource.getConnection();
        DataSourceLocator.addDataSource("TAHITi-DS", dataSource);

        advertisingFacadeDelegate = new PlainAdvertisingFacadeDelegate();

        // A separate plain instance is wrapped, so cache tests do not share state with
        // advertisingFacadeDelegate through that object.
        cacheAdvertisingFacadeDelegate = new CacheAdvertisingFacadeDelegate(
                new PlainAdvertisingFacadeDelegate());

        sqlAdvertisingMetadataServerDao = SQLAdvertisingMetadataServerDAOFactory
                .getDAO();

        // Custom setup flow for tests.
        facadeCustomSetUp();
    }

    @Override
    protected void customTearDown() throws Exception {
        try {
            // Deleting every metadata server row gives each test an empty server table, which the
            // find tests depend on.
            sqlAdvertisingMetadataServerDao.removeAll(connection);
            facadeCustomTearDown();
        } finally {
            // In finally, so the connection is closed even when removeAll or the subclass hook
            // throws.
            connection.close();
        }
    }

}
