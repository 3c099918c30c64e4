package com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogtree.dao.SQLCatalogTreeDAO;
import com.cynoro.tahiti.catalog.catalogtree.dao.SQLCatalogTreeDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

/**
 * Lists all catalog trees.
 */
public class FindAllCatalogTreesAction implements NonTransactionalPlainAction {
	
	/**
	 * Execute the plain action.
	 * 
	 * @param connection
	 *            the input data connection
	 * @return the query result, an instance of Collection<CatalogTreeTO>
	 * @throws InternalErrorException
	 */
	public Object execute(final DataConnection connection) 
		throws InternalErrorException {
	    // The DAO is fetched from the factory on every call rather than held in a field, so the
	    // action keeps no state of its own.
	    final SQLCatalogTreeDAO sqlCatalogTreeDAO = SQLCatalogTreeDAOFactory.getDAO();
		// The DAO result is returned as it is, with no filtering or wrapping.
		return sqlCatalogTreeDAO.findAll(connection.getConnection());
	}
}
