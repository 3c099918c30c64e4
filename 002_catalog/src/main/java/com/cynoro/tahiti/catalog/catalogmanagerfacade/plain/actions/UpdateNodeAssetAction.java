/*
 * Wraps the update of one catalog tree node asset as a transactional action. The transfer object
 * is captured at construction and written only when execute is called, through the asset DAO from
 * its factory, on the JDBC connection taken from the given DataConnection.
 */
package com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogtreenodeasset.dao.SQLCatalogTreeNodeAssetDAO;
import com.cynoro.tahiti.catalog.catalogtreenodeasset.dao.SQLCatalogTreeNodeAssetDAOFactory;
import com.cynoro.tahiti.catalog.catalogtreenodeasset.to.CatalogTreeNodeAssetTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateNodeAssetAction implements TransactionalPlainAction {

  /**
   * Holds the caller's reference, not a copy, so execute writes whatever the object contains at
   * the moment it runs.
   */
  private CatalogTreeNodeAssetTO catalogTreeNodeAssetTO;

  public UpdateNodeAssetAction(CatalogTreeNodeAssetTO catalogTreeNodeAssetTO) {

    this.catalogTreeNodeAssetTO = catalogTreeNodeAssetTO;
  }

  @Override
  public Object execute(DataConnection connection) throws InstanceNotFoundException,
      InternalErrorException {

    SQLCatalogTreeNodeAssetDAO sqlCatalogTreeNodeAssetDAO =
        SQLCatalogTreeNodeAssetDAOFactory.getDAO();

    // Any exception from the DAO update passes through unchanged; the action has no result, so it
    // returns null.
    sqlCatalogTreeNodeAssetDAO.update(connection.getConnection(), catalogTreeNodeAssetTO);
    return null;
  }
}
