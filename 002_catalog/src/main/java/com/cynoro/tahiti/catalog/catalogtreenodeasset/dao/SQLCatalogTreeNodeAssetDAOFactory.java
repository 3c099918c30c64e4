/*
 * Resolves the implementation class by name once, during class initialisation, and builds a new
 * instance of it on every getDAO call.
 */
package com.cynoro.tahiti.catalog.catalogtreenodeasset.dao;

import com.cynoro.util.exceptions.InternalErrorException;

public final class SQLCatalogTreeNodeAssetDAOFactory {

  /**
   * Set during static initialisation, so the lookup happens once per class loader.
   */
  private final static Class<? extends SQLCatalogTreeNodeAssetDAO> daoClass = getDAOClass();

  private SQLCatalogTreeNodeAssetDAOFactory() {
  }

  @SuppressWarnings("unchecked")
  private static Class<? extends SQLCatalogTreeNodeAssetDAO> getDAOClass() {

    Class<? extends SQLCatalogTreeNodeAssetDAO> theClass = null;
    try {
      String daoClassName =
          "com.cynoro.tahiti.catalog.catalogtreenodeasset.dao.IGSQLCatalogTreeNodeAssetDAO";

      theClass = (Class<? extends SQLCatalogTreeNodeAssetDAO>) Class
          .forName(daoClassName).asSubclass(SQLCatalogTreeNodeAssetDAO.class);
    } catch (Exception e) {
      // A failure is only printed here, leaving daoClass null.
      e.printStackTrace();
    }
    return theClass;
  }

  public static SQLCatalogTreeNodeAssetDAO getDAO() throws InternalErrorException {
    try {
      // Each call creates a new instance through the no-argument constructor. If daoClass is null,
      // the resulting NullPointerException is caught and wrapped in InternalErrorException.
      return daoClass.newInstance();
    } catch (Exception e) {
      throw new InternalErrorException(e);
    }
  }

}
