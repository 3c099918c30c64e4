package com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogtree.dao.SQLCatalogTreeDAO;
import com.cynoro.tahiti.catalog.catalogtree.dao.SQLCatalogTreeDAOFactory;
import com.cynoro.tahiti.catalog.catalogtree.to.CatalogTreeTO;
import com.cynoro.tahiti.catalog.catalogtreenode.dao.SQLCatalogTreeNodeDAO;
import com.cynoro.tahiti.catalog.catalogtreenode.dao.SQLCatalogTreeNodeDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

/**
 * Gets the root nodes of the given catalog.
 */
public class FindRootNodesAction implements NonTransactionalPlainAction {

	private String catalogTreeName;
	
	/**
	 * Constructor.
	 * 
	 * @param catalogTreeName The name of the catalog tree
	 */
	public FindRootNodesAction(final String catalogTreeName) {
		super();
		this.catalogTreeName = catalogTreeName;
	}

	/**
	 * Execute the plain action.
	 * 
	 * @param connection
	 *            the input data connection
	 * @return the query result, an instance of Collection<CatalogTreeNodeTO>
	 * @throws InternalErrorException
	 */
	public Object execute(final DataConnection connection) 
		throws InstanceNotFoundException, InternalErrorException {

	    // Both DAOs are obtained before the check, though the node DAO is only used when the tree
	    // exists.
	    final SQLCatalogTreeDAO sqlCatalogTreeDAO = SQLCatalogTreeDAOFactory.getDAO();
	    final SQLCatalogTreeNodeDAO sqlCatalogTreeNodeDAO = SQLCatalogTreeNodeDAOFactory.getDAO();

	    // Check if Catlog Tree exists
	    if (!sqlCatalogTreeDAO.exists(connection.getConnection(), catalogTreeName)) {
	    	// The check lets callers tell an unknown tree name from a tree that merely has no root
	    	// nodes. The tree name is used as the exception key.
	    	throw new InstanceNotFoundException(catalogTreeName, CatalogTreeTO.class.getName());
	    } else {
	    	// The existence check and this query are separate calls on the same connection.
	    	return sqlCatalogTreeNodeDAO.findRootByCatalogTreeName(connection.getConnection(), 
	    			catalogTreeName);
	    }
	}
}
