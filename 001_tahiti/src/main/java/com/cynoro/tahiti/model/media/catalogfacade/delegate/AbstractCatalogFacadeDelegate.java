/*
 * Provides shared setup and teardown for catalog facade delegate subclasses. Setup builds plain
 * role-asset and catalog delegates, opens one JDBC connection from a SimpleDataSource, fetches
 * both role asset collection DAOs and then calls the subclass hook. Teardown empties both role
 * asset collection tables through that connection, runs the subclass hook and closes the
 * connection.
 */
package com.cynoro.tahiti.model.media.catalogfacade.delegate;

import com.cynoro.tahiti.model.accounting.roleassetcollection.dao.SQLRoleAssetCollectionDAO;
import com.cynoro.tahiti.model.accounting.roleassetcollection.dao.SQLRoleAssetCollectionDAOFactory;
import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.dao.SQLRoleAssetCollectionContentDAO;
import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.dao.SQLRoleAssetCollectionContentDAOFactory;
import com.cynoro.tahiti.model.accounting.roleassetfacade.delegate.RoleAssetFacadeDelegate;
import com.cynoro.tahiti.model.accounting.roleassetfacade.plain.PlainRoleAssetFacadeDelegate;
import com.cynoro.tahiti.model.media.catalogfacade.plain.PlainCatalogFacadeDelegate;
import com.cynoro.tahiti.model.util.AbstractFacadeDelegate;
import com.cynoro.util.sql.SimpleDataSource;

import java.sql.Connection;

import javax.sql.DataSource;

public abstract class AbstractCatalogFacadeDelegate extends AbstractFacadeDelegate {
  
  protected CatalogFacadeDelegate catalogFacadeDelegate;
  protected SQLRoleAssetCollectionDAO sqlRoleAssetCollectionDao;
  protected SQLRoleAssetCollectionContentDAO sqlRoleAssetCollectionContentDao;
  
  protected RoleAssetFacadeDelegate roleAssetFacadeDelegate;
  
  /**
   * Opened in customSetUp and closed in customTearDown; subclasses use this one connection between
   * the two calls.
   */
  protected Connection connection;
  

  @Override
  protected void customSetUp() throws Exception {
    roleAssetFacadeDelegate = new PlainRoleAssetFacadeDelegate();
    
    DataSource dataSource = new SimpleDataSource();
    connection = dataSource.getConnection();
    
    catalogFacadeDelegate = new PlainCatalogFacadeDelegate();
    sqlRoleAssetCollectionDao = SQLRoleAssetCollectionDAOFactory.getDAO();
    sqlRoleAssetCollectionContentDao = SQLRoleAssetCollectionContentDAOFactory.getDAO();
    
    // Called last so subclass setup can rely on every field above already being set.
    facadeCustomSetUp();
  }
  
  /**
   * Elimina los datos de las colecciones de roles y de su contenido.
   */
  @Override
  protected void customTearDown() throws Exception {
    try {
      sqlRoleAssetCollectionDao.removeAll(connection);
      sqlRoleAssetCollectionContentDao.removeAll(connection);
      // If either removeAll throws, this subclass hook is skipped, but the finally block still
      // closes the connection.
      facadeCustomTearDown();
    } finally {
      connection.close();
    }
  }
  
  protected abstract void facadeCustomSetUp() throws Exception;
  protected abstract void facadeCustomTearDown() throws Exception;
}
