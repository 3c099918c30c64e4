package com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogtreenode.dao.SQLCatalogTreeNodeDAO;
import com.cynoro.tahiti.catalog.catalogtreenode.dao.SQLCatalogTreeNodeDAOFactory;
import com.cynoro.tahiti.catalog.catalogtreenodename.dao.SQLCatalogTreeNodeNameDAO;
import com.cynoro.tahiti.catalog.catalogtreenodename.dao.SQLCatalogTreeNodeNameDAOFactory;
import com.cynoro.tahiti.catalog.catalogtreenodename.to.CatalogTreeNodeNameTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

/**
 * Returns a catalog tree node given an names-entry id.
 */
public class FindCatalogTreeNodeByCatalogTreeNodeNameIdAction implements
		NonTransactionalPlainAction {

	private Long catalogTreeNodeNameId;
	
	/**
	 * Constructor.
	 * 
	 * @param catalogTreeNodeNameId
	 *            The id of the catalog tree node name entity
	 */
	public FindCatalogTreeNodeByCatalogTreeNodeNameIdAction(Long catalogTreeNodeNameId) {
		super();
		this.catalogTreeNodeNameId = catalogTreeNodeNameId;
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
		// Both DAOs are obtained up front, though the node DAO is only needed once the name lookup
		// succeeds.
		final SQLCatalogTreeNodeNameDAO sqlCatalogTreeNodeNameDAO = SQLCatalogTreeNodeNameDAOFactory.getDAO();
		// A name entry carries exactly one node id, so it is read first to learn which node to
		// fetch.
		final CatalogTreeNodeNameTO catalogTreeNodeNameTO = sqlCatalogTreeNodeNameDAO.findById(
			connection.getConnection(), this.catalogTreeNodeNameId);
		// A failure in this second lookup throws the same exception type as a missing name entry,
		// so the two cases are not distinguished by type.
		return sqlCatalogTreeNodeDAO.findById(connection.getConnection(), 
				catalogTreeNodeNameTO.getCatalogTreeNodeId());
	}

}
