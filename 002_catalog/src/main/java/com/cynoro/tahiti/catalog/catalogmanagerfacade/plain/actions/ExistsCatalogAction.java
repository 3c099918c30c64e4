/*
 * Reports whether a catalog tree name exists. It is the only action in this document that
 * implements NonTransactionalPlainAction rather than TransactionalPlainAction.
 */
package com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogtree.dao.SQLCatalogTreeDAO;
import com.cynoro.tahiti.catalog.catalogtree.dao.SQLCatalogTreeDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class ExistsCatalogAction implements NonTransactionalPlainAction {

    private String catalogTreeName;

    public ExistsCatalogAction(String catalogTreeName) {
        this.catalogTreeName = catalogTreeName;
    }

    public Object execute(DataConnection dataConnection) throws InternalErrorException {
        SQLCatalogTreeDAO sqlCatalogTreeDAO;

        sqlCatalogTreeDAO = SQLCatalogTreeDAOFactory.getDAO();

        // The boolean is boxed because execute returns Object, so callers must cast the result
        // back to Boolean.
        return new Boolean(sqlCatalogTreeDAO.exists(dataConnection.getConnection(), catalogTreeName));
    }
}
