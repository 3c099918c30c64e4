/*
 * Writes the given node transfer object over the stored catalog tree node with a single DAO update
 * inside a transactional action, and returns null.
 */
package com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogtreenode.dao.SQLCatalogTreeNodeDAO;
import com.cynoro.tahiti.catalog.catalogtreenode.dao.SQLCatalogTreeNodeDAOFactory;
import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateNodeAction implements TransactionalPlainAction {

  /**
   * The node state to store. Its id selects the row that the DAO update changes.
   */
  private CatalogTreeNodeTO catalogTreeNodeTO;

  public UpdateNodeAction(CatalogTreeNodeTO catalogTreeNodeTO) {
    this.catalogTreeNodeTO = catalogTreeNodeTO;
  }

  @Override
  public Object execute(DataConnection connection) throws InstanceNotFoundException,
      InternalErrorException {
    SQLCatalogTreeNodeDAO sqlCatalogTreeNodeDAO = SQLCatalogTreeNodeDAOFactory.getDAO();
    sqlCatalogTreeNodeDAO.update(connection.getConnection(), catalogTreeNodeTO);
    return null;
  }

}
