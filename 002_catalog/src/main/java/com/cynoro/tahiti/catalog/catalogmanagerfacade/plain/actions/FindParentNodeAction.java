package com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogtreenode.dao.SQLCatalogTreeNodeDAO;
import com.cynoro.tahiti.catalog.catalogtreenode.dao.SQLCatalogTreeNodeDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

/**
 * Gets the immediate parent of a catalog tree node.
 */
public class FindParentNodeAction implements NonTransactionalPlainAction {

	/**
	 * Passed to the DAO unchecked, unlike FindChildrenNodesAction, which rejects a null id.
	 */
	private Long catalogTreeNodeId;
	
	/**
	 * Constructor.
	 * 
	 * @param catalogTreeNodeId The id of the catalog tree node
	 */
	public FindParentNodeAction(Long catalogTreeNodeId) {
		super();
		this.catalogTreeNodeId = catalogTreeNodeId;
	}

	/**
	 * Execute the plain action.
	 * 
	 * @param connection
	 *            the input data connection
	 * @return the query result, an instance of CatalogTreeNodeTO or null if the node doesn't have a parent node
	 * @throws InternalErrorException
	 */
	public Object execute(final DataConnection connection) 
		throws InstanceNotFoundException, InternalErrorException {

	    final SQLCatalogTreeNodeDAO sqlCatalogTreeNodeDAO = SQLCatalogTreeNodeDAOFactory.getDAO();
		// Only one level is looked up. Reaching the root from a deep node takes one call per
		// level.
		return sqlCatalogTreeNodeDAO.findParentByCatalogTreeNodeId(connection.getConnection(), 
				this.catalogTreeNodeId);
	}
}
