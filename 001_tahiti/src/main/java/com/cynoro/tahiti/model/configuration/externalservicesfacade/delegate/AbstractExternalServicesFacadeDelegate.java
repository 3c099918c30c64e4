/*
 * Test base that wires the external services delegates to a database connection for each test and
 * empties the banner, link, rss and schedule link tables afterwards. customSetUp opens a
 * connection, registers its data source under a fixed name, builds a plain delegate and a caching
 * delegate over a second plain one, fetches the four DAOs and sets the DAO languages, then calls
 * the subclass hook last so subclasses see every field filled. customTearDown clears the tables on
 * that connection before the subclass teardown hook and closes the connection in a finally block.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.delegate;

import com.cynoro.tahiti.model.configuration.banner.dao.SQLBannerDAO;
import com.cynoro.tahiti.model.configuration.banner.dao.SQLBannerDAOFactory;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.cache.CacheExternalServicesFacadeDelegate;
import com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.PlainExternalServicesFacadeDelegate;
import com.cynoro.tahiti.model.configuration.link.dao.SQLLinkDAO;
import com.cynoro.tahiti.model.configuration.link.dao.SQLLinkDAOFactory;
import com.cynoro.tahiti.model.configuration.rss.dao.SQLRssDAO;
import com.cynoro.tahiti.model.configuration.rss.dao.SQLRssDAOFactory;
import com.cynoro.tahiti.model.configuration.schedulelink.dao.SQLScheduleLinkDAO;
import com.cynoro.tahiti.model.configuration.schedulelink.dao.SQLScheduleLinkDAOFactory;
import com.cynoro.tahiti.model.util.AbstractFacadeDelegate;
import com.cynoro.util.dao.AbstractSQLGenericDAO;
import com.cynoro.util.sql.DataSourceLocator;
import com.cynoro.util.sql.SimpleDataSource;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import javax.sql.DataSource;

public abstract class AbstractExternalServicesFacadeDelegate extends
    AbstractFacadeDelegate {
  protected ExternalServicesFacadeDelegate externalServicesFacadeDelegate;
  protected CacheExternalServicesFacadeDelegate cacheExternalServicesFacadeDelegate;

  protected SQLRssDAO sqlRssDao;
  protected SQLLinkDAO sqlLinkDao;
  protected SQLScheduleLinkDAO sqlScheduleLinkDao;
  protected SQLBannerDAO sqlBannerDao;

  /**
   * Shared with subclasses so tests can read rows straight through the DAOs, bypassing the
   * delegates under test.
   */
  protected Connection connection;

  protected abstract void facadeCustomSetUp() throws Exception;

  protected abstract void facadeCustomTearDown() throws Exception;

  @Override
  protected void customSetUp() throws Exception {
    DataSource dataSource = new SimpleDataSource();
    connection = dataSource.getConnection();
    // Registered before any delegate or DAO is obtained, so anything built afterwards that looks
    // the data source up by this name finds it.
    DataSourceLocator.addDataSource("TAHITi-DS", dataSource);
    externalServicesFacadeDelegate = new PlainExternalServicesFacadeDelegate();
    cacheExternalServicesFacadeDelegate = new CacheExternalServicesFacadeDelegate(
        new PlainExternalServicesFacadeDelegate());
    sqlRssDao = SQLRssDAOFactory.getDAO();
    sqlLinkDao = SQLLinkDAOFactory.getDAO();
    sqlScheduleLinkDao = SQLScheduleLinkDAOFactory.getDAO();
    sqlBannerDao = SQLBannerDAOFactory.getDAO();
    Collection<Locale> locales = new ArrayList<Locale>();
    locales.add(new Locale("es"));
    locales.add(Locale.ENGLISH);
    AbstractSQLGenericDAO.setLanguages(locales);
    facadeCustomSetUp();
  }

  @Override
  protected void customTearDown() throws Exception {
    // If any removeAll throws, the later removals and facadeCustomTearDown are skipped, but the
    // finally block still closes the connection.
    try {
      sqlRssDao.removeAll(connection);
      sqlLinkDao.removeAll(connection);
      sqlScheduleLinkDao.removeAll(connection);
      sqlBannerDao.removeAll(connection);
      facadeCustomTearDown();
    } finally {
      connection.close();
    }
  }

}
