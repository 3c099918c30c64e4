/*
 * Removes a single catalog tree node by id through the node DAO as a transactional action and
 * returns null.
 */
package com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogtreenode.dao.SQLCatalogTreeNodeDAO;
import com.cynoro.tahiti.catalog.catalogtreenode.dao.SQLCatalogTreeNodeDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteNodeAction implements TransactionalPlainAction {

    private Long catalogTreeNodeId;

    public DeleteNodeAction(Long catalogTreeNodeId) {
        this.catalogTreeNodeId = catalogTreeNodeId;
    }

    public Object execute(DataConnection dataConnection) throws InstanceNotFoundException, InternalErrorException {

        SQLCatalogTreeNodeDAO sqlCatalogTreeNodeDAO;

        sqlCatalogTreeNodeDAO = SQLCatalogTreeNodeDAOFactory.getDAO();

        // Only this node is passed to remove; unlike DeleteCatalogAction, no children are looked
        // up or removed first.
        sqlCatalogTreeNodeDAO.remove(dataConnection.getConnection(), catalogTreeNodeId);

        return null;

    }
}
