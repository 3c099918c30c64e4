package com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogtreenodename.dao.SQLCatalogTreeNodeNameDAO;
import com.cynoro.tahiti.catalog.catalogtreenodename.dao.SQLCatalogTreeNodeNameDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

/**
 * Returns a catalog tree node name.
 */
public class FindCatalogTreeNodeNameByCatalogTreeNodeNameIdAction implements
		NonTransactionalPlainAction {

	/**
	 * Id of the name entry itself, not of its node.
	 * FindCatalogTreeNodeByCatalogTreeNodeNameIdAction takes the same id and goes on to resolve
	 * the node.
	 */
	private Long catalogTreeNodeNameId;
	
	/**
	 * Constructor.
	 * 
	 * @param catalogTreeNodeNameId
	 *            The id of the catalog tree node name
	 */
	public FindCatalogTreeNodeNameByCatalogTreeNodeNameIdAction(Long catalogTreeNodeNameId) {
		super();
		this.catalogTreeNodeNameId = catalogTreeNodeNameId;
	}

	/**
	 * Execute the plain action.
	 * 
	 * @param connection
	 *            the input data connection
	 * @return the query result, an instance of CatalogTreeNodeNameTO
	 * @throws InstanceNotFoundException
	 * @throws InternalErrorException
	 */
	public Object execute(final DataConnection connection) 
		throws InstanceNotFoundException, InternalErrorException {
	    final SQLCatalogTreeNodeNameDAO sqlCatalogTreeNodeNameDAO = SQLCatalogTreeNodeNameDAOFactory.getDAO();
		// Returns the name entry only. No node lookup is made, so the node it refers to is not
		// checked to exist.
		return sqlCatalogTreeNodeNameDAO.findById(
			connection.getConnection(), this.catalogTreeNodeNameId);
	}
}
