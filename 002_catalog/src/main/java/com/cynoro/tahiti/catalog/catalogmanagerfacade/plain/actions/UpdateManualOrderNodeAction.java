/*
 * Replaces the manual asset order of one catalog tree node. All of the node's asset links are
 * removed, then one link is created per given asset id, numbered from 1 upward in the collection's
 * iteration order.
 */
package com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogtreenodeasset.dao.SQLCatalogTreeNodeAssetDAO;
import com.cynoro.tahiti.catalog.catalogtreenodeasset.dao.SQLCatalogTreeNodeAssetDAOFactory;
import com.cynoro.tahiti.catalog.catalogtreenodeasset.to.CatalogTreeNodeAssetTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Collection;

public class UpdateManualOrderNodeAction implements TransactionalPlainAction {

  private Long catalogTreeNodeId;
  private Collection<String> assetIds;

  public UpdateManualOrderNodeAction(Long catalogTreeNodeId, Collection<String> assetIds) {
    this.catalogTreeNodeId = catalogTreeNodeId;
    this.assetIds = assetIds;
  }

  @Override
  public Object execute(DataConnection connection) throws InternalErrorException {
    SQLCatalogTreeNodeAssetDAO sqlCatalogTreeNodeAssetDAO =
        SQLCatalogTreeNodeAssetDAOFactory.getDAO();
    sqlCatalogTreeNodeAssetDAO.removeByCatalogTreeNodeId(connection.getConnection(), catalogTreeNodeId);
    // The numbering starts at 1, so asset ids a, b, c get 1, 2, 3. An empty collection only clears
    // the node's links.
    int i = 1;
    for (String assetId : assetIds) {
      CatalogTreeNodeAssetTO catalogTreeNodeAssetTO =
          new CatalogTreeNodeAssetTO(null, catalogTreeNodeId, assetId, i);
      sqlCatalogTreeNodeAssetDAO.create(connection.getConnection(), catalogTreeNodeAssetTO);
      i++;
    }
    return null;
  }
}
