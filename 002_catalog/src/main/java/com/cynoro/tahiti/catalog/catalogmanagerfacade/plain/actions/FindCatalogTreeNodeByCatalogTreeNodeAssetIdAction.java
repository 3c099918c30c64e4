package com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogtreenode.dao.SQLCatalogTreeNodeDAO;
import com.cynoro.tahiti.catalog.catalogtreenode.dao.SQLCatalogTreeNodeDAOFactory;
import com.cynoro.tahiti.catalog.catalogtreenodeasset.dao.SQLCatalogTreeNodeAssetDAO;
import com.cynoro.tahiti.catalog.catalogtreenodeasset.dao.SQLCatalogTreeNodeAssetDAOFactory;
import com.cynoro.tahiti.catalog.catalogtreenodeasset.to.CatalogTreeNodeAssetTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

/**
 * Returns the catalog tree node associated to the given asset.
 */
public class FindCatalogTreeNodeByCatalogTreeNodeAssetIdAction implements
		NonTransactionalPlainAction {

	private Long catalogTreeNodeAssetId;
	
	/**
	 * Constructor.
	 * 
	 * @param catalogTreeNodeAssetId The id of the catalog tree node asset
	 */
	public FindCatalogTreeNodeByCatalogTreeNodeAssetIdAction(Long catalogTreeNodeAssetId) {
		super();
		this.catalogTreeNodeAssetId = catalogTreeNodeAssetId;
	}

	/**
	 * Execute the plain action.
	 * 
	 * @param connection
	 *            the input data connection
	 * @return the query result, an instance of CatalogTreeNodeTO
	 * @throws InstanceNotFoundException
	 * @throws InternalErrorException
	 */
	public Object execute(final DataConnection connection) 
		throws InstanceNotFoundException, InternalErrorException {
		final SQLCatalogTreeNodeAssetDAO sqlCatalogTreeNodeAssetDAO = SQLCatalogTreeNodeAssetDAOFactory.getDAO();
		// First lookup: the asset entry is read only to learn which node it belongs to. Any
		// InstanceNotFoundException raised here ends the action before the node lookup.
		final CatalogTreeNodeAssetTO catalogTreeNodeAssetTO = sqlCatalogTreeNodeAssetDAO.find(
			connection.getConnection(), this.catalogTreeNodeAssetId);
		final SQLCatalogTreeNodeDAO sqlCatalogTreeNodeDAO = SQLCatalogTreeNodeDAOFactory.getDAO();
		// Both lookups share the one connection. A missing asset and a missing node surface as the
		// same exception type, so callers cannot tell them apart by type.
		return sqlCatalogTreeNodeDAO.findById(connection.getConnection(), 
				catalogTreeNodeAssetTO.getCatalogTreeNodeId());
	}
}
