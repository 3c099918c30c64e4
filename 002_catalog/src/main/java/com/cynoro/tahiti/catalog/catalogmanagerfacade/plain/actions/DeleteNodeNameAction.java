/*
 * Removes a single catalog tree node name by its id through the name DAO as a transactional action
 * and returns null.
 */
package com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogtreenodename.dao.SQLCatalogTreeNodeNameDAO;
import com.cynoro.tahiti.catalog.catalogtreenodename.dao.SQLCatalogTreeNodeNameDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteNodeNameAction implements TransactionalPlainAction {

    private Long catalogTreeNodeNameId;

    public DeleteNodeNameAction(Long catalogTreeNodeNameId) {
        this.catalogTreeNodeNameId = catalogTreeNodeNameId;
    }

    public Object execute(DataConnection dataConnection) throws InstanceNotFoundException, InternalErrorException {
        SQLCatalogTreeNodeNameDAO sqlCatalogTreeNodeNameDAO;

        sqlCatalogTreeNodeNameDAO = SQLCatalogTreeNodeNameDAOFactory.getDAO();

        // Nothing is checked first, so the InstanceNotFoundException declared by execute can only
        // come from this DAO remove.
        sqlCatalogTreeNodeNameDAO.remove(dataConnection.getConnection(), catalogTreeNodeNameId);

        return null;
    }
}
