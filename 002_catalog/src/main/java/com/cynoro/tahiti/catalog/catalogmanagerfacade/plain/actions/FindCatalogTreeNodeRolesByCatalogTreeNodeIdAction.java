/*
 * Collects the role ids attached to one catalog tree node and returns them, together with that
 * node's id, as a single CustomCatalogTreeNodeRoleTO. The action reads through the connection it
 * is given and keeps no state between calls other than the node id fixed at construction.
 */
package com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.CustomCatalogTreeNodeRoleTO;
import com.cynoro.tahiti.catalog.catalogtreenoderole.dao.SQLCatalogTreeNodeRoleDAO;
import com.cynoro.tahiti.catalog.catalogtreenoderole.dao.SQLCatalogTreeNodeRoleDAOFactory;
import com.cynoro.tahiti.catalog.catalogtreenoderole.to.CatalogTreeNodeRoleTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Finds the roles of a specified node.
 */
public class FindCatalogTreeNodeRolesByCatalogTreeNodeIdAction implements
    NonTransactionalPlainAction<Object> {
    
    private final Long catalogTreeNodeId;

    /**
     * Create a new {@code FindCatalogTreeNodeRolesByCatalogTreeNodeIdAction} instance.
     *
     * @param catalogTreeNodeId the identifier of the node
     */
    public FindCatalogTreeNodeRolesByCatalogTreeNodeIdAction(final Long catalogTreeNodeId) {
        super();
        this.catalogTreeNodeId = catalogTreeNodeId;
    }

    @Override
    public Object execute(final DataConnection connection) throws InternalErrorException, 
        InstanceNotFoundException {

        // Reused on each pass of the loop below; it only ever holds the current row's role id.
        String role;
        
        final SQLCatalogTreeNodeRoleDAO sqlCatalogTreeNodeRoleDAO = 
        		SQLCatalogTreeNodeRoleDAOFactory.getDAO();
        
		final Collection<CatalogTreeNodeRoleTO> collectionCatalogTreeNodeRole = 
				sqlCatalogTreeNodeRoleDAO.findByCatalogTreeNodeId(connection.getConnection(), 
						this.catalogTreeNodeId);
        
        // An ArrayList keeps the ids in the order the DAO returned the rows, duplicates included;
        // when the node has no role rows the list stays empty.
        Collection<String> roles = new ArrayList<String>();
        
        for (CatalogTreeNodeRoleTO catalogTreeNodeRole : collectionCatalogTreeNodeRole) {
        	role = catalogTreeNodeRole.getRoleId();
        	roles.add(role);
        }
        
        // The node id comes from the constructor, not from the rows, so the result carries it even
        // when roles is empty.
        return new CustomCatalogTreeNodeRoleTO(this.catalogTreeNodeId, roles);
    }

}
