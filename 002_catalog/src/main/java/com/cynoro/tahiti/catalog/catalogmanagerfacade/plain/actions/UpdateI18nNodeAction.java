/*
 * Saves a catalog tree node together with its localized names. The node row is updated first.
 * Then, when a names collection is present, every stored name of the node is removed and each
 * given name is created. A duplicate name is reported as an SQLException, which execute turns into
 * an InternalErrorException.
 */
package com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.I18NCatalogTreeNodeTO;
import com.cynoro.tahiti.catalog.catalogtreenode.dao.SQLCatalogTreeNodeDAO;
import com.cynoro.tahiti.catalog.catalogtreenode.dao.SQLCatalogTreeNodeDAOFactory;
import com.cynoro.tahiti.catalog.catalogtreenodename.dao.SQLCatalogTreeNodeNameDAO;
import com.cynoro.tahiti.catalog.catalogtreenodename.dao.SQLCatalogTreeNodeNameDAOFactory;
import com.cynoro.tahiti.catalog.catalogtreenodename.to.CatalogTreeNodeNameTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.sql.SQLException;
import java.util.Collection;

public class UpdateI18nNodeAction implements TransactionalPlainAction {

  private I18NCatalogTreeNodeTO i18NCatalogTreeNodeTO;

  public UpdateI18nNodeAction(I18NCatalogTreeNodeTO i18NCatalogTreeNodeTO) {
    this.i18NCatalogTreeNodeTO = i18NCatalogTreeNodeTO;
  }

  @Override
  public Object execute(DataConnection connection) throws InstanceNotFoundException,
      InternalErrorException {
    SQLCatalogTreeNodeDAO sqlCatalogTreeNodeDAO = SQLCatalogTreeNodeDAOFactory.getDAO();
    sqlCatalogTreeNodeDAO.update(connection.getConnection(), i18NCatalogTreeNodeTO);
    try {
      // Names are removed by the id of the transfer object's node, while each name is created
      // exactly as given.
      saveCatalogTreeNodeNames(connection, i18NCatalogTreeNodeTO.getCatalogTreeNodeNameTOs(),
          i18NCatalogTreeNodeTO.getCatalogTreeNodeId());
    } catch (SQLException e) {
      // Wrapping lets execute report the duplicate-name failure through its declared
      // InternalErrorException.
      throw new InternalErrorException(e);
    }

    return null;
  }

  private void saveCatalogTreeNodeNames(DataConnection connection,
      Collection<CatalogTreeNodeNameTO> catalogTreeNodeNameTOs, Long catalogTreeNodeId)
      throws InternalErrorException, InstanceNotFoundException, SQLException {

    // A null collection leaves the stored names untouched, while an empty one removes all of them.
    if (catalogTreeNodeNameTOs != null) {
      SQLCatalogTreeNodeNameDAO sqlCatalogTreeNodeNameDAO =
          SQLCatalogTreeNodeNameDAOFactory.getDAO();
      // Removing all names first makes the given collection the complete new set instead of an
      // addition to the old one.
      sqlCatalogTreeNodeNameDAO.removeByCatalogTreeNodeId(connection.getConnection(),
          catalogTreeNodeId);
      for (CatalogTreeNodeNameTO catalogTreeNodeNameTO : catalogTreeNodeNameTOs) {
        try {
          sqlCatalogTreeNodeNameDAO.create(connection.getConnection(), catalogTreeNodeNameTO);
        } catch (DuplicateInstanceException e) {
          // A duplicate within the given names stops the whole save, and the message reports the
          // node id carried by the offending name.
          throw new SQLException("Duplicate row for catalogTreeNodeId = '"
              + catalogTreeNodeNameTO.getCatalogTreeNodeId()
              + "' in table 'CatalogTreeNodeName'");
        }
      }
    }
  }

}
