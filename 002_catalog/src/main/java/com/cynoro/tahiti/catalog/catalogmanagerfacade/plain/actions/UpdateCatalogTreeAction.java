/*
 * Makes the stored node tree of a named catalog match a given nested tree of node details,
 * creating the catalog tree first if it does not exist. Stored nodes whose ids appear nowhere in
 * the new tree are removed. The new tree is then walked depth first, and each node is created or
 * updated under the id of its parent, so a newly created parent's id reaches its children. Before
 * a node is written, a sibling already at its position is pushed one place down, and this repeats
 * for as many siblings as still collide. The node detail objects passed in are modified, since
 * their positions and parent ids are overwritten.
 */
package com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.CatalogTreeNodeDetailsTO;
import com.cynoro.tahiti.catalog.catalogtree.dao.SQLCatalogTreeDAO;
import com.cynoro.tahiti.catalog.catalogtree.dao.SQLCatalogTreeDAOFactory;
import com.cynoro.tahiti.catalog.catalogtree.to.CatalogTreeTO;
import com.cynoro.tahiti.catalog.catalogtreenode.dao.SQLCatalogTreeNodeDAO;
import com.cynoro.tahiti.catalog.catalogtreenode.dao.SQLCatalogTreeNodeDAOFactory;
import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

public class UpdateCatalogTreeAction implements TransactionalPlainAction<Object> {

  private final String catalogName;

  /**
   * The top level of this collection holds the root nodes, and deeper levels are reached through
   * getChildren.
   */
  private final Collection<CatalogTreeNodeDetailsTO> catalogTreeNodeDetailsTOs;

  public UpdateCatalogTreeAction(Collection<CatalogTreeNodeDetailsTO> catalogTreeNodeDetailsTOs,
      String catalogName) {
    this.catalogTreeNodeDetailsTOs = catalogTreeNodeDetailsTOs;
    this.catalogName = catalogName;
  }

  @Override
  public Object execute(DataConnection connection) throws ModelException, InternalErrorException,
      InstanceNotFoundException {
    SQLCatalogTreeDAO sqlCatalogTreeDAO = SQLCatalogTreeDAOFactory.getDAO();
    // Creating an empty tree when none exists lets the findById below succeed for a catalog seen
    // for the first time.
    if (!sqlCatalogTreeDAO.exists(connection.getConnection(), catalogName)) {
      CatalogTreeTO catalogTreeTO = new CatalogTreeTO(catalogName, new ArrayList<CatalogTreeNodeTO>());
      sqlCatalogTreeDAO.create(connection.getConnection(), catalogTreeTO);
    }
    Collection<CatalogTreeNodeTO> oldTree =
        sqlCatalogTreeDAO.findById(connection.getConnection(), catalogName)
            .getCatalogTreeNodeTOs();
    // Removal runs before any write, so a node dropped from the new tree no longer shows up as a
    // sibling when position conflicts are checked.
    deleteDeprecatedNodes(oldTree, catalogTreeNodeDetailsTOs, connection);
    // A null parent id makes the top-level nodes roots, whose siblings are found by catalogName.
    updateCatalogTree(catalogTreeNodeDetailsTOs, null, connection);
    return null;
  }

  /**
   * Pre-order walk: the parent is stored first and the id it returns is handed down to its
   * children.
   */
  private void updateCatalogTree(Collection<? extends CatalogTreeNodeDetailsTO> tree, Long parentId,
      DataConnection connection) throws InternalErrorException, InstanceNotFoundException {
    for (CatalogTreeNodeDetailsTO node : tree) {
      Long nodeId = createOrUpdateNode(node, null, parentId, connection);
      if (node.getChildren() != null) {
        updateCatalogTree(node.getChildren(), nodeId, connection);
      }
    }
  }

  /**
   * Returns the id of the stored node. A null nextPos keeps the node's own position, and a
   * non-null one replaces it, which is how a conflicting sibling is pushed down.
   */
  private Long createOrUpdateNode(CatalogTreeNodeTO node, Integer nextPos, Long parentId,
      DataConnection connection) throws InternalErrorException, InstanceNotFoundException {
    SQLCatalogTreeNodeDAO sqlCatalogTreeNodeDAO = SQLCatalogTreeNodeDAOFactory.getDAO();
    int pos;
    if (nextPos == null) {
      pos = node.getPosition();
    } else {
      pos = nextPos;
    }
    node.setPosition(pos);
    // Siblings are looked up under the new parentId, which the node takes first.
    node.setParentCatalogTreeNodeId(parentId);
    // Cascade example: the node takes position 2 where sibling A sits and sibling B is at 3. A is
    // sent to 3, which finds B and sends it to 4. B is written, then A, then the node at 2.
    CatalogTreeNodeTO conflictNode = existsConflictNode(node, connection);
    if (conflictNode != null) {
      // The pushed sibling keeps its own parent, so the cascade stays among the same siblings.
      createOrUpdateNode(conflictNode, new Integer(pos + 1),
          conflictNode.getParentCatalogTreeNodeId(), connection);
    }
    // A node that carries an id which cannot be found is created, the same as a node with no id.
    if (node.getCatalogTreeNodeId() != null) {
      CatalogTreeNodeTO found = find(connection, node.getCatalogTreeNodeId());
      if (found != null) {
        sqlCatalogTreeNodeDAO.update(connection.getConnection(), node);
        return node.getCatalogTreeNodeId();
      } else {
        CatalogTreeNodeTO newNode = sqlCatalogTreeNodeDAO.create(connection.getConnection(), node);
        return newNode.getCatalogTreeNodeId();
      }
    } else {
      CatalogTreeNodeTO newNode = sqlCatalogTreeNodeDAO.create(connection.getConnection(), node);
      return newNode.getCatalogTreeNodeId();
    }
  }

  /**
   * Looks at the stored siblings under the node's parent, or at the roots of this catalog, leaves
   * out the node itself by id, and returns the first one at the same position, or null.
   */
  private CatalogTreeNodeTO existsConflictNode(CatalogTreeNodeTO node, DataConnection connection)
      throws InternalErrorException, InstanceNotFoundException {
    SQLCatalogTreeNodeDAO sqlCatalogTreeNodeDAO = SQLCatalogTreeNodeDAOFactory.getDAO();
    Collection<CatalogTreeNodeTO> possibleConflictingNodes;
    if (node.getParentCatalogTreeNodeId() != null) {
      possibleConflictingNodes =
          sqlCatalogTreeNodeDAO.findChildrenByCatalogTreeNodeId(connection.getConnection(),
              node.getParentCatalogTreeNodeId());
    } else {
      possibleConflictingNodes =
          sqlCatalogTreeNodeDAO.findRootByCatalogTreeName(connection.getConnection(), catalogName);
    }
    possibleConflictingNodes = deleteNodeFromCollection(node, possibleConflictingNodes);
    for (CatalogTreeNodeTO possibleConflictingNode : possibleConflictingNodes) {
      if (node.getPosition() == possibleConflictingNode.getPosition()) {
        return possibleConflictingNode;
      }
    }
    return null;
  }

  /**
   * Builds a new list, so the collection passed in is left unchanged. When the node has a null id,
   * no element matches and all are kept.
   */
  private Collection<CatalogTreeNodeTO> deleteNodeFromCollection(CatalogTreeNodeTO node,
      Collection<CatalogTreeNodeTO> collection) {
    Collection<CatalogTreeNodeTO> finalCollection = new ArrayList<CatalogTreeNodeTO>();
    for (CatalogTreeNodeTO collectionNode : collection) {
      if (!collectionNode.getCatalogTreeNodeId().equals(node.getCatalogTreeNodeId())) {
        finalCollection.add(collectionNode);
      }
    }
    return finalCollection;
  }

  /**
   * An old node is removed only when its id occurs nowhere in the new tree, at any depth.
   */
  private void deleteDeprecatedNodes(Collection<CatalogTreeNodeTO> oldTree,
      Collection<CatalogTreeNodeDetailsTO> newTree, DataConnection connection)
      throws InternalErrorException, InstanceNotFoundException {
    SQLCatalogTreeNodeDAO sqlCatalogTreeNodeDAO = SQLCatalogTreeNodeDAOFactory.getDAO();
    for (CatalogTreeNodeTO oldNode : oldTree) {
      if (!exists(oldNode, newTree)) {
        sqlCatalogTreeNodeDAO.remove(connection.getConnection(), oldNode.getCatalogTreeNodeId());
      }
    }
  }

  /**
   * Recursive search through every level of the new tree, matching by node id.
   */
  private boolean exists(CatalogTreeNodeTO oldNode,
      Collection<? extends CatalogTreeNodeDetailsTO> newTree) {
    for (CatalogTreeNodeDetailsTO newNode : newTree) {
      if (oldNode.getCatalogTreeNodeId().equals(newNode.getCatalogTreeNodeId())) {
        return true;
      }
      if (newNode.getChildren() != null) {
        if (exists(oldNode, newNode.getChildren())) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Turns both a null id and a not-found lookup into null, so the caller can choose to create
   * instead of update.
   */
  private CatalogTreeNodeTO find(DataConnection connection, Long catalogTreeNodeId)
      throws InternalErrorException {
    SQLCatalogTreeNodeDAO sqlCatalogTreeNodeDAO = SQLCatalogTreeNodeDAOFactory.getDAO();
    if (catalogTreeNodeId != null) {
      try {
        return sqlCatalogTreeNodeDAO.findById(connection.getConnection(), catalogTreeNodeId);
      } catch (InstanceNotFoundException e) {
        return null;
      }
    } else {
      return null;
    }
  }
}
