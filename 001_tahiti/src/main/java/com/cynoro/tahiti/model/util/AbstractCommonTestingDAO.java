/*
 * Base class for DAO tests. The constructor opens one connection and registers its data source
 * under a fixed name. Each test then runs between a setup that loads languages into the shared DAO
 * state and a teardown that clears them.
 */
package com.cynoro.tahiti.model.util;

import com.cynoro.tahiti.model.util.generator.Generators;
import com.cynoro.util.dao.AbstractSQLGenericDAO;
import com.cynoro.util.sql.DataSourceLocator;
import com.cynoro.util.sql.SimpleDataSource;

import java.sql.Connection;
import java.util.ArrayList;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;

public abstract class AbstractCommonTestingDAO {

	private Connection connection = null;

	protected AbstractCommonTestingDAO() throws Exception {
		final DataSource dataSource;
		dataSource = new SimpleDataSource();
  	connection = dataSource.getConnection();
		DataSourceLocator.addDataSource("TAHITi-DS", dataSource);
	}

	@Before
    public void setUp() throws Exception {
    AbstractSQLGenericDAO.setLanguages(Generators.getLangs());
    
    customSetUp();
  }

  @After
  public void tearDown() throws Exception {
      
    AbstractSQLGenericDAO.setLanguages(new ArrayList<String>());
  	
    // Commit and close run even when customTearDown throws, so work done through the connection is
    // kept rather than left open.
    try {
  	customTearDown();
  } finally {
  	connection.commit();
  	connection.close();
  }
  }
  
  
  
  protected abstract void customSetUp() throws Exception;
  protected abstract void customTearDown() throws Exception;

  public Connection getConnection() {
    return connection;
	}

	public void setConnection(final Connection connection) {
		this.connection = connection;
	}
}
