package com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogtreenode.dao.SQLCatalogTreeNodeDAO;
import com.cynoro.tahiti.catalog.catalogtreenode.dao.SQLCatalogTreeNodeDAOFactory;
import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

/**
 * Lists the children of a given catalog tree node.
 */
public class FindChildrenNodesAction implements NonTransactionalPlainAction {

	private Long catalogTreeNodeId;
	
	/**
	 * Constructor.
	 * 
	 * @param catalogTreeNodeId The id of the catalog tree node
	 */
	public FindChildrenNodesAction(Long catalogTreeNodeId) {
		super();
		this.catalogTreeNodeId = catalogTreeNodeId;
	}

	/**
	 * Execute the plain action.
	 * 
	 * @param connection
	 *            the input data connection
	 * @return the query result, an instance of Collection<CatalogTreeNodeTO> for the children of the node
	 * @throws InstanceNotFoundException
	 * @throws InternalErrorException
	 */
	public Object execute(final DataConnection connection)
		throws InstanceNotFoundException, InternalErrorException {
		final SQLCatalogTreeNodeDAO sqlCatalogTreeNodeDAO = SQLCatalogTreeNodeDAOFactory.getDAO();

		// A null id is rejected here instead of being passed to the DAO.
		if (catalogTreeNodeId != null) {
			return sqlCatalogTreeNodeDAO.findChildrenByCatalogTreeNodeId(connection.getConnection(), 
					catalogTreeNodeId);
		} else {
			// The instance key is null because there is no id to report. A non-null id that
			// matches no node is left to the DAO.
			throw new InstanceNotFoundException(null, CatalogTreeNodeTO.class.getName());
		}
	}

}
