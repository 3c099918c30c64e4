package com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogtreenode.dao.SQLCatalogTreeNodeDAO;
import com.cynoro.tahiti.catalog.catalogtreenode.dao.SQLCatalogTreeNodeDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

/**
 * Retrieves a given catalog tree nodes.
 */
public class FindAllNodesAction implements NonTransactionalPlainAction {

	/**
	 * Set once in the constructor; a null name is passed through to the DAO unchecked.
	 */
	private String catalogTreeName;
	
	/**
	 * Constructor
	 * 
	 * @param catalogTreeName The name of the catalog tree
	 */
	public FindAllNodesAction(final String catalogTreeName) {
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
		throws InternalErrorException {
	    final SQLCatalogTreeNodeDAO sqlCatalogTreeNodeDAO = SQLCatalogTreeNodeDAOFactory.getDAO();
		// No existence check is made on the tree first, unlike FindRootNodesAction, so an unknown
		// name is not reported as InstanceNotFoundException here.
		return sqlCatalogTreeNodeDAO.findByCatalogTreeName(connection.getConnection(), this.catalogTreeName);
	}

}
