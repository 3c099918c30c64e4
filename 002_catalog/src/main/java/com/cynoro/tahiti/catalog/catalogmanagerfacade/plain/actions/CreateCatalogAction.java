/*
 * Creates a catalog tree through the catalog tree DAO as a transactional action and returns null,
 * so callers get no result object.
 */
package com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogtree.dao.SQLCatalogTreeDAO;
import com.cynoro.tahiti.catalog.catalogtree.dao.SQLCatalogTreeDAOFactory;
import com.cynoro.tahiti.catalog.catalogtree.to.CatalogTreeTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class CreateCatalogAction implements TransactionalPlainAction {

    private CatalogTreeTO catalogTreeTO;

    public CreateCatalogAction(CatalogTreeTO catalogTreeTO) {
        this.catalogTreeTO = catalogTreeTO;
    }

    public Object execute(DataConnection dataConnection) throws DuplicateInstanceException, InternalErrorException {
        SQLCatalogTreeDAO sqlCatalogTreeDAO;

        sqlCatalogTreeDAO = SQLCatalogTreeDAOFactory.getDAO();

        // No existence check runs first, so a name clash can only surface from this DAO call,
        // which is where the DuplicateInstanceException declared by execute can come from.
        sqlCatalogTreeDAO.create(dataConnection.getConnection(), catalogTreeTO);

        return null;
    }
}
