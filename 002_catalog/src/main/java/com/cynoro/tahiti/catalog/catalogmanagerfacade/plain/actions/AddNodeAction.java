/*
 * Adds a catalog tree node as a transactional action. It first has the catalog tree DAO confirm
 * that the node's catalog tree name exists, then has the node DAO create the node. Whatever create
 * returns becomes the action's result.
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

public class AddNodeAction implements TransactionalPlainAction {

    private CatalogTreeNodeTO catalogTreeNodeTO;

    public AddNodeAction(CatalogTreeNodeTO catalogTreeNodeTO) {
        this.catalogTreeNodeTO = catalogTreeNodeTO;
    }

    /**
     * The existence check and the create both use the connection from the DataConnection passed to
     * execute.
     */
    public Object execute(DataConnection dataConnection) throws InstanceNotFoundException, InternalErrorException {

        SQLCatalogTreeDAO sqlCatalogTreeDAO;
        SQLCatalogTreeNodeDAO sqlCatalogTreeNodeDAO;

        sqlCatalogTreeDAO = SQLCatalogTreeDAOFactory.getDAO();
        sqlCatalogTreeNodeDAO = SQLCatalogTreeNodeDAOFactory.getDAO();

        // For an unknown tree name nothing is created; the exception carries the tree name
        // together with the CatalogTreeNodeTO class name.
        if (!sqlCatalogTreeDAO.exists(dataConnection.getConnection(), catalogTreeNodeTO.getCatalogTreeName())) {
            throw new InstanceNotFoundException(catalogTreeNodeTO.getCatalogTreeName(), CatalogTreeNodeTO.class.getName());
        } else {
            return sqlCatalogTreeNodeDAO.create(dataConnection.getConnection(), catalogTreeNodeTO);
        }
    }
}
