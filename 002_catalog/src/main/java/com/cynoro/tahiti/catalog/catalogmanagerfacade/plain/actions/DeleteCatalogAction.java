/*
 * Deletes a whole catalog tree. It loads every node of the named tree and keeps the roots, meaning
 * the nodes with no parent id. Each root's subtree is then removed depth first through
 * deleteNodes, and the tree record is removed last.
 */
package com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogtree.dao.SQLCatalogTreeDAO;
import com.cynoro.tahiti.catalog.catalogtree.dao.SQLCatalogTreeDAOFactory;
import com.cynoro.tahiti.catalog.catalogtreenode.dao.SQLCatalogTreeNodeDAO;
import com.cynoro.tahiti.catalog.catalogtreenode.dao.SQLCatalogTreeNodeDAOFactory;
import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

public class DeleteCatalogAction implements TransactionalPlainAction {

    private String catalogTreeName;

    public DeleteCatalogAction(String catalogTreeName) {
        this.catalogTreeName = catalogTreeName;
    }

    public Object execute(DataConnection dataConnection) throws InstanceNotFoundException, InternalErrorException {

        SQLCatalogTreeDAO sqlCatalogTreeDAO;
        SQLCatalogTreeNodeDAO sqlCatalogTreeNodeDAO;

        sqlCatalogTreeDAO = SQLCatalogTreeDAOFactory.getDAO();
        sqlCatalogTreeNodeDAO = SQLCatalogTreeNodeDAOFactory.getDAO();

        Collection<CatalogTreeNodeTO> catalogTreeNodeTOCollection = sqlCatalogTreeNodeDAO.findByCatalogTreeName(dataConnection.getConnection(), catalogTreeName);

        // creates a list with the catalog tree nodes parent nodes
        Collection<CatalogTreeNodeTO> catalogTreeNodeTOParentCollection = new ArrayList<CatalogTreeNodeTO>();
        // Only roots start the recursion; every other node is reached as a descendant through
        // findChildrenByCatalogTreeNodeId.
        for (CatalogTreeNodeTO catalogTreeNodeTO : catalogTreeNodeTOCollection) {
            if (catalogTreeNodeTO.getParentCatalogTreeNodeId() == null)
                catalogTreeNodeTOParentCollection.add(catalogTreeNodeTO);
        }

        // For a tree with no nodes the root list is empty, so the action goes straight to removing
        // the tree.
        deleteNodes(catalogTreeNodeTOParentCollection, dataConnection);

        // Runs only after every subtree has been removed, so the tree record is the last thing
        // deleted.
        sqlCatalogTreeDAO.remove(dataConnection.getConnection(), catalogTreeName);

        return null;

    }

    /**
     * Removes children before their parent: for root A with child B and grandchild C, the call on
     * [A] finds [B] and recurses, the call on [B] finds [C] and recurses, and the call on [C]
     * finds no children and removes C. B is removed next, then A. Recursion depth grows with tree
     * depth.
     */
    private void deleteNodes(Collection<CatalogTreeNodeTO> catalogTreeNodeTOCollection, DataConnection dataConnection) throws InternalErrorException,
            InstanceNotFoundException {
        SQLCatalogTreeNodeDAO sqlCatalogTreeNodeDAO = SQLCatalogTreeNodeDAOFactory.getDAO();

        for (CatalogTreeNodeTO catalogTreeNodeTO : catalogTreeNodeTOCollection) {
            Collection<CatalogTreeNodeTO> catalogTreeNodeTOChildrenCollection = sqlCatalogTreeNodeDAO.findChildrenByCatalogTreeNodeId(dataConnection.getConnection(),
                    catalogTreeNodeTO.getCatalogTreeNodeId());

            // this node has children, so we proceed deleting them
            if (catalogTreeNodeTOChildrenCollection.size() != 0) {
                deleteNodes(catalogTreeNodeTOChildrenCollection, dataConnection);
            }
            // delete the node (children have already been deleted if necessary)
            sqlCatalogTreeNodeDAO.remove(dataConnection.getConnection(), catalogTreeNodeTO.getCatalogTreeNodeId());
        }
    }
}
