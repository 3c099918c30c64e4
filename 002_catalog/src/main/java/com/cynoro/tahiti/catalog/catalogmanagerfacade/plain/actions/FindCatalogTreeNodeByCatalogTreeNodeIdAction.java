package com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogtreenode.dao.SQLCatalogTreeNodeDAO;
import com.cynoro.tahiti.catalog.catalogtreenode.dao.SQLCatalogTreeNodeDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

/**
 * Returns a catalog tree node.
 */
public class FindCatalogTreeNodeByCatalogTreeNodeIdAction implements
		NonTransactionalPlainAction {

	/**
	 * Id of the node to fetch; kept as given, null included.
	 */
	private Long catalogTreeNodeId;
	
	/**
	 * Constructor.
	 * 
	 * @param catalogTreeNodeId The id of the catalog tree node
	 */
	public FindCatalogTreeNodeByCatalogTreeNodeIdAction(Long catalogTreeNodeId) {
		super();
		this.catalogTreeNodeId = catalogTreeNodeId;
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
	    final SQLCatalogTreeNodeDAO sqlCatalogTreeNodeDAO = SQLCatalogTreeNodeDAOFactory.getDAO();
		// The whole action is this single lookup by id. Any InstanceNotFoundException it raises
		// reaches the caller unchanged.
		return sqlCatalogTreeNodeDAO.findById(connection.getConnection(), catalogTreeNodeId);
	}

}
