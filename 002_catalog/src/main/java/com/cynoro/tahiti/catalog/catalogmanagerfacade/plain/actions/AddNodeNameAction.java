/*
 * Adds a name to an existing catalog tree node as a transactional action. The node DAO first
 * confirms that the name's catalogTreeNodeId exists, and only then does the name DAO create the
 * entry. The value create returns is handed back as the action's result.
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

public class AddNodeNameAction implements TransactionalPlainAction {

    private CatalogTreeNodeNameTO catalogTreeNodeNameTO;

    public AddNodeNameAction(CatalogTreeNodeNameTO catalogTreeNodeNameTO) {
        this.catalogTreeNodeNameTO = catalogTreeNodeNameTO;
    }

    /**
     * DuplicateInstanceException is never thrown directly in this method; it can only come from
     * the DAO calls.
     */
    public Object execute(DataConnection dataConnection) throws DuplicateInstanceException, InstanceNotFoundException, InternalErrorException {
        SQLCatalogTreeNodeDAO sqlCatalogTreeNodeDAO;
        SQLCatalogTreeNodeNameDAO sqlCatalogTreeNodeNameDAO;

        sqlCatalogTreeNodeDAO = SQLCatalogTreeNodeDAOFactory.getDAO();
        sqlCatalogTreeNodeNameDAO = SQLCatalogTreeNodeNameDAOFactory.getDAO();

        // A missing node stops the action before any name is written; the exception carries the
        // node id and the CatalogTreeNodeTO class name.
        if (!sqlCatalogTreeNodeDAO.exists(dataConnection.getConnection(), catalogTreeNodeNameTO.getCatalogTreeNodeId()))
            throw new InstanceNotFoundException(catalogTreeNodeNameTO.getCatalogTreeNodeId(), CatalogTreeNodeTO.class.getName());

        return sqlCatalogTreeNodeNameDAO.create(dataConnection.getConnection(), catalogTreeNodeNameTO);

    }
}
