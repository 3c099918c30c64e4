/*
 * Swaps one catalog tree node with the sibling just before it in the order the DAO lists siblings,
 * so the node moves up one place. The node is loaded by id. Its siblings are then fetched: the
 * roots of the same tree when it has no parent, or otherwise the children of its parent. A walk
 * over that list finds the predecessor, and the two positions are exchanged through three updates
 * in a fixed order. Nothing is written when no predecessor is found, and the action always returns
 * null.
 */
package com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogtreenode.dao.SQLCatalogTreeNodeDAO;
import com.cynoro.tahiti.catalog.catalogtreenode.dao.SQLCatalogTreeNodeDAOFactory;
import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

public class MoveUpCatalogTreeNodeAction implements TransactionalPlainAction {

  private Long catalogTreeNodeId;

  public MoveUpCatalogTreeNodeAction(Long catalogTreeNodeId) {
    this.catalogTreeNodeId = catalogTreeNodeId;
  }

  @Override
  public Object execute(DataConnection connection) throws InstanceNotFoundException,
      InternalErrorException {
    SQLCatalogTreeNodeDAO sqlCatalogTreeNodeDAO = SQLCatalogTreeNodeDAOFactory.getDAO();
    CatalogTreeNodeTO catalogTreeNodeTO =
        sqlCatalogTreeNodeDAO.findById(connection.getConnection(), catalogTreeNodeId);
    Collection<CatalogTreeNodeTO> catalogTreeNodeTOs = new ArrayList<>();
    // A node without a parent is a root, so its siblings are the roots of the tree with the same
    // name rather than the children of some node.
    if (catalogTreeNodeTO.getParentCatalogTreeNodeId() == null) {
      catalogTreeNodeTOs =
          sqlCatalogTreeNodeDAO.findRootByCatalogTreeName(connection.getConnection(),
              catalogTreeNodeTO.getCatalogTreeName());
    } else {
      catalogTreeNodeTOs =
          sqlCatalogTreeNodeDAO.findChildrenByCatalogTreeNodeId(connection.getConnection(),
              catalogTreeNodeTO.getParentCatalogTreeNodeId());
    }
    CatalogTreeNodeTO previousCatalogTreeNodeTO = null;
    // Each element is remembered before the next is checked, so when the loop breaks on the node
    // itself the variable holds the element just before it; it stays null if the node comes first.
    for (CatalogTreeNodeTO foundCatalogTreeNodeTO : catalogTreeNodeTOs) {
      if (foundCatalogTreeNodeTO.getCatalogTreeNodeId().equals(
          catalogTreeNodeTO.getCatalogTreeNodeId())) {
        break;
      }
      previousCatalogTreeNodeTO = foundCatalogTreeNodeTO;
    }
    // A null predecessor means the node is already first among its siblings, so there is nothing
    // to swap.
    if (previousCatalogTreeNodeTO != null) {
      int previousPosition = previousCatalogTreeNodeTO.getPosition();
      int position = catalogTreeNodeTO.getPosition();

      // The node first moves to INVALID_POSITION so its slot is empty before the predecessor takes
      // it, and no two siblings share a position during the swap.
      CatalogTreeNodeTO parkedCatalogTreeNodeTO =
          new CatalogTreeNodeTO(catalogTreeNodeTO.getCatalogTreeName(),
              catalogTreeNodeTO.getCatalogTreeNodeId(),
              catalogTreeNodeTO.getParentCatalogTreeNodeId(),
              catalogTreeNodeTO.getCatalogTreeNodeNameId(),
              CatalogTreeNodeTO.INVALID_POSITION, catalogTreeNodeTO.getProperties());
      CatalogTreeNodeTO newCatalogTreeNodeTO =
          new CatalogTreeNodeTO(catalogTreeNodeTO.getCatalogTreeName(),
              catalogTreeNodeTO.getCatalogTreeNodeId(),
              catalogTreeNodeTO.getParentCatalogTreeNodeId(),
              catalogTreeNodeTO.getCatalogTreeNodeNameId(), previousPosition,
              catalogTreeNodeTO.getProperties());
      CatalogTreeNodeTO newPreviousCatalogTreeNodeTO =
          new CatalogTreeNodeTO(previousCatalogTreeNodeTO.getCatalogTreeName(),
              previousCatalogTreeNodeTO.getCatalogTreeNodeId(),
              previousCatalogTreeNodeTO.getParentCatalogTreeNodeId(),
              previousCatalogTreeNodeTO.getCatalogTreeNodeNameId(), position,
              previousCatalogTreeNodeTO.getProperties());
      // Order matters: node at 3 and predecessor at 2 gives node to INVALID_POSITION, predecessor
      // to 3, then node to 2.
      sqlCatalogTreeNodeDAO.update(connection.getConnection(), parkedCatalogTreeNodeTO);
      sqlCatalogTreeNodeDAO.update(connection.getConnection(), newPreviousCatalogTreeNodeTO);
      sqlCatalogTreeNodeDAO.update(connection.getConnection(), newCatalogTreeNodeTO);
    }
    return null;
  }

}
