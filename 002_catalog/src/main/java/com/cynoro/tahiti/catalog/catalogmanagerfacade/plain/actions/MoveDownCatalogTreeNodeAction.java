/*
 * Swaps a catalog tree node's position with that of the sibling after it, as one transactional
 * action. It loads the node, loads its siblings, finds the entry that follows the node among them,
 * and then writes three updates through the same connection. When there is no following entry
 * nothing is written, and every path returns null.
 */
package com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogtreenode.dao.SQLCatalogTreeNodeDAO;
import com.cynoro.tahiti.catalog.catalogtreenode.dao.SQLCatalogTreeNodeDAOFactory;
import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Swaps a node position with the subsequent sibling's position. If the node has no subsequent sibling does nothing.
 */
public class MoveDownCatalogTreeNodeAction implements TransactionalPlainAction {

	private Long catalogTreeNodeId;
	
	/**
	 * Constructor.
	 * 
	 * @param catalogTreeNodeId The id of the catalog tree node
	 */
	public MoveDownCatalogTreeNodeAction(Long catalogTreeNodeId) {
		super();
		this.catalogTreeNodeId = catalogTreeNodeId;
	}

	/**
	 * Execute the plain action.
	 * 
	 * @param connection
	 *            the input data connection
	 * @return null
	 * @throws InternalErrorException
	 */
	public Object execute(final DataConnection connection) 
		throws InstanceNotFoundException, InternalErrorException {

	    final SQLCatalogTreeNodeDAO sqlCatalogTreeNodeDAO = SQLCatalogTreeNodeDAOFactory.getDAO();
	    
	    final CatalogTreeNodeTO catalogTreeNodeTO = sqlCatalogTreeNodeDAO.findById(connection.getConnection(), 
	    		this.catalogTreeNodeId);
	    // Get the sibling nodes
	    Collection<CatalogTreeNodeTO> catalogTreeNodeTOs = new ArrayList<CatalogTreeNodeTO>();
	    // A null parent id marks a root node, so its siblings are the root nodes of its tree;
	    // otherwise they are the children of its parent.
	    if (catalogTreeNodeTO.getParentCatalogTreeNodeId() == null) {
	    	catalogTreeNodeTOs = sqlCatalogTreeNodeDAO.findRootByCatalogTreeName(connection.getConnection(), 
	    			catalogTreeNodeTO.getCatalogTreeName());
	    } else {
	    	catalogTreeNodeTOs = sqlCatalogTreeNodeDAO.findChildrenByCatalogTreeNodeId(connection.getConnection(), 
		    		catalogTreeNodeTO.getParentCatalogTreeNodeId());
	    }
	    // Get subsequent sibiling node
	    CatalogTreeNodeTO nextCatalogTreeNodeTO = null;
	    // Set once the node itself is met. The loop then takes the very next entry in the
	    // collection's iteration order and stops, so if the node is last or absent,
	    // nextCatalogTreeNodeTO stays null.
	    boolean found = false;
	    for (CatalogTreeNodeTO foundCatalogTreeNodeTO : catalogTreeNodeTOs) {
	    	if (found) {
	    		nextCatalogTreeNodeTO = foundCatalogTreeNodeTO;
	    		break;
	    	} else if (foundCatalogTreeNodeTO.getCatalogTreeNodeId()
	    			.equals(catalogTreeNodeTO.getCatalogTreeNodeId())) {
	    		found = true;
	    	}
	    }
	    if (nextCatalogTreeNodeTO != null) {
	    	// For a node at position 2 whose next sibling is at 5, the updates move the node to
	    	// INVALID_POSITION, the sibling to 2 and the node to 5; the positions need not be
	    	// consecutive.
	    	final int nextPosition = nextCatalogTreeNodeTO.getPosition();
	    	final int position = catalogTreeNodeTO.getPosition();
	    	// The three copies differ from the loaded rows only in position: the node parked at
	    	// INVALID_POSITION, the node at the sibling's position, and the sibling at the node's
	    	// old position.
	    	final CatalogTreeNodeTO parkedCatalogTreeNodeTO = new CatalogTreeNodeTO(
	    			catalogTreeNodeTO.getCatalogTreeName(),
	    			catalogTreeNodeTO.getCatalogTreeNodeId(),
	    			catalogTreeNodeTO.getParentCatalogTreeNodeId(),
	    			catalogTreeNodeTO.getCatalogTreeNodeNameId(),
	    			CatalogTreeNodeTO.INVALID_POSITION,
	    			catalogTreeNodeTO.getProperties());
	    	final CatalogTreeNodeTO newCatalogTreeNodeTO = new CatalogTreeNodeTO(
	    			catalogTreeNodeTO.getCatalogTreeName(),
	    			catalogTreeNodeTO.getCatalogTreeNodeId(),
	    			catalogTreeNodeTO.getParentCatalogTreeNodeId(),
	    			catalogTreeNodeTO.getCatalogTreeNodeNameId(),
	    			nextPosition,
	    			catalogTreeNodeTO.getProperties());
	    	final CatalogTreeNodeTO newNextCatalogTreeNodeTO = new CatalogTreeNodeTO(
	    			nextCatalogTreeNodeTO.getCatalogTreeName(),
	    			nextCatalogTreeNodeTO.getCatalogTreeNodeId(),
	    			nextCatalogTreeNodeTO.getParentCatalogTreeNodeId(),
	    			nextCatalogTreeNodeTO.getCatalogTreeNodeNameId(),
	    			position,
	    			nextCatalogTreeNodeTO.getProperties());
	    	// Update the position
	    	// First step, move the node to an invalid position
	    	sqlCatalogTreeNodeDAO.update(connection.getConnection(), parkedCatalogTreeNodeTO);
	    	// The sibling takes the old position only after the node has left it, so the two never
	    	// hold the same position between updates.
	    	sqlCatalogTreeNodeDAO.update(connection.getConnection(), newNextCatalogTreeNodeTO);
	    	sqlCatalogTreeNodeDAO.update(connection.getConnection(), newCatalogTreeNodeTO);
	    }
	    
		return null;
	}

}
