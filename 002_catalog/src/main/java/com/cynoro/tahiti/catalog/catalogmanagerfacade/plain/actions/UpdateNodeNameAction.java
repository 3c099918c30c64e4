/*
 * Renames a catalog tree node as a transactional action. execute first checks that the node
 * referenced by the name transfer object exists, then updates its name record through the
 * node-name DAO. Both DAOs come from their factories and use the same underlying connection from
 * the DataConnection argument, so the check and the write run on one connection.
 */
package com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogtreenode.dao.SQLCatalogTreeNodeDAO;
import com.cynoro.tahiti.catalog.catalogtreenode.dao.SQLCatalogTreeNodeDAOFactory;
import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;
import com.cynoro.tahiti.catalog.catalogtreenodename.dao.SQLCatalogTreeNodeNameDAO;
import com.cynoro.tahiti.catalog.catalogtreenodename.dao.SQLCatalogTreeNodeNameDAOFactory;
import com.cynoro.tahiti.catalog.catalogtreenodename.to.CatalogTreeNodeNameTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateNodeNameAction implements TransactionalPlainAction {

  private CatalogTreeNodeNameTO catalogTreeNodeNameTO;

  public UpdateNodeNameAction(CatalogTreeNodeNameTO catalogTreeNodeNameTO) {

    this.catalogTreeNodeNameTO = catalogTreeNodeNameTO;
  }

  @Override
  public Object execute(DataConnection connection) throws DuplicateInstanceException,
      InstanceNotFoundException, InternalErrorException {

    SQLCatalogTreeNodeDAO sqlCatalogTreeNodeDAO = SQLCatalogTreeNodeDAOFactory.getDAO();
    SQLCatalogTreeNodeNameDAO sqlCatalogTreeNodeNameDAO = SQLCatalogTreeNodeNameDAOFactory.getDAO();


    // Checking the node first turns a missing node into an InstanceNotFoundException carrying the
    // node id and the CatalogTreeNodeTO class name, before any name row is written.
    if (sqlCatalogTreeNodeDAO.exists(connection.getConnection(),
        catalogTreeNodeNameTO.getCatalogTreeNodeId()) == false) {
      throw new InstanceNotFoundException(catalogTreeNodeNameTO.getCatalogTreeNodeId(),
          CatalogTreeNodeTO.class.getName());
    }

    sqlCatalogTreeNodeNameDAO.update(connection.getConnection(), catalogTreeNodeNameTO);

    return null;
  }
}
