/*
 * Removes a single catalog tree node asset by its id through the asset DAO as a transactional
 * action and returns null.
 */
package com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogtreenodeasset.dao.SQLCatalogTreeNodeAssetDAO;
import com.cynoro.tahiti.catalog.catalogtreenodeasset.dao.SQLCatalogTreeNodeAssetDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteNodeAssetAction implements TransactionalPlainAction {

    private Long catalogTreeNodeAssetId;

    public DeleteNodeAssetAction(Long catalogTreeNodeAssetId) {
        this.catalogTreeNodeAssetId = catalogTreeNodeAssetId;
    }

    public Object execute(DataConnection dataConnection) throws InstanceNotFoundException, InternalErrorException {

        SQLCatalogTreeNodeAssetDAO sqlCatalogTreeNodeAssetDAO;

        sqlCatalogTreeNodeAssetDAO = SQLCatalogTreeNodeAssetDAOFactory.getDAO();

        // No existence check comes before this call, so the InstanceNotFoundException declared by
        // execute can only come from the DAO remove.
        sqlCatalogTreeNodeAssetDAO.remove(dataConnection.getConnection(), catalogTreeNodeAssetId);

        return null;
    }
}
