package com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogtreenodeasset.dao.SQLCatalogTreeNodeAssetDAO;
import com.cynoro.tahiti.catalog.catalogtreenodeasset.dao.SQLCatalogTreeNodeAssetDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

/**
 * Returns the assets associated to a given catalog tree node.
 */
public class FindCatalogTreeNodeAssetsByCatalogTreeNodeIdAction implements
		NonTransactionalPlainAction {

	/**
	 * Not checked for null; the id reaches the DAO exactly as given to the constructor.
	 */
	private Long catalogTreeNodeId;
	
	/**
	 * Constructor.
	 * 
	 * @param catalogTreeNodeId The id of the catalog tree node
	 */
	public FindCatalogTreeNodeAssetsByCatalogTreeNodeIdAction(Long catalogTreeNodeId) {
		super();
		this.catalogTreeNodeId = catalogTreeNodeId;
	}

	/**
	 * Execute the plain action.
	 * 
	 * @param connection
	 *            the input data connection
	 * @return the query result, an instance of Collection<CatalogTreeNodeAssetTO>
	 * @throws InternalErrorException
	 */
	public Object execute(final DataConnection connection) 
		throws InternalErrorException {
	    final SQLCatalogTreeNodeAssetDAO sqlCatalogTreeNodeAssetDAO = SQLCatalogTreeNodeAssetDAOFactory.getDAO();
		// Only InternalErrorException is declared, so a node with no assets is not treated as an
		// error by this action; what comes back for it is left to the DAO.
		return sqlCatalogTreeNodeAssetDAO.findByCatalogTreeNodeId(connection.getConnection(), catalogTreeNodeId);
	}
}
