package com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogtreenodename.dao.SQLCatalogTreeNodeNameDAO;
import com.cynoro.tahiti.catalog.catalogtreenodename.dao.SQLCatalogTreeNodeNameDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

/**
 * Retrieves catalog tree node names for a given node (names for every supported locale).
 */
public class FindCatalogTreeNodeNamesByCatalogTreeNodeIdAction implements
		NonTransactionalPlainAction {

	/**
	 * Node whose name entries are listed; kept as given, null included.
	 */
	private Long catalogTreeNodeId;
	
	/**
	 * Constructor.
	 * 
	 * @param catalogTreeNodeId The id of the catalog tree node
	 */
	public FindCatalogTreeNodeNamesByCatalogTreeNodeIdAction(Long catalogTreeNodeId) {
		super();
		this.catalogTreeNodeId = catalogTreeNodeId;
	}

	/**
	 * Execute the plain action.
	 * 
	 * @param connection
	 *            the input data connection
	 * @return the query result, an instance of Collection<CatalogTreeNodeNameTO>
	 * @throws InternalErrorException
	 */
	public Object execute(final DataConnection connection) 
		throws InternalErrorException {
	    final SQLCatalogTreeNodeNameDAO sqlCatalogTreeNodeNameDAO = SQLCatalogTreeNodeNameDAOFactory.getDAO();
		// Only InternalErrorException is declared, so an unknown node id is not reported as not
		// found by this action; the DAO decides what comes back.
		return sqlCatalogTreeNodeNameDAO.findByCatalogTreeNodeId(connection.getConnection(), 
				this.catalogTreeNodeId);
	}

	
	
}
