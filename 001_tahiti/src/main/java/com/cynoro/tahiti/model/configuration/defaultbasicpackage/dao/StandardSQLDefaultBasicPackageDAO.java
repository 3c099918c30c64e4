/*
 * Implements the tag tree node lookups on the generic annotation-driven DAO, filtering on the
 * tagTreeNodeId column with an equality filter.
 */
package com.cynoro.tahiti.model.configuration.defaultbasicpackage.dao;

import com.cynoro.tahiti.model.configuration.defaultbasicpackage.to.DefaultBasicPackageTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public class StandardSQLDefaultBasicPackageDAO extends IGSQLGenericDAO<Long, DefaultBasicPackageTO> implements SQLDefaultBasicPackageDAO {

    public StandardSQLDefaultBasicPackageDAO() {
        super(DefaultBasicPackageTO.class);
    }
    
    @Override
    public DefaultBasicPackageTO findByTagTreeNodeId(Connection connection, Long tagTreeNodeId) 
            throws InstanceNotFoundException, InternalErrorException {
        
        // Finds all rows whose tagTreeNodeId equals the argument. If several match, only the first
        // one the collection's iterator yields is returned.
        Collection<DefaultBasicPackageTO> defaultBasicPackageTOs = super.findByCriteria(connection,
                new QueryCriteria(new QueryFilterEq("tagTreeNodeId", tagTreeNodeId)));
        
        if (!defaultBasicPackageTOs.isEmpty()) {
            return defaultBasicPackageTOs.iterator().next();
        } else {
            // An empty result becomes an InstanceNotFoundException carrying the node id, so
            // callers never receive null from this method.
            throw new InstanceNotFoundException(tagTreeNodeId, DefaultBasicPackageTO.class.getName());
        }
        
    }
    
    @Override
    public void removeByTagTreeNodeId(Connection connection, Long tagTreeNodeId) throws InternalErrorException {
        
        try {
            // Swallowing the exception below turns removal for a node with no row into a no-op.
            // Callers therefore need not look the row up first, while InternalErrorException still
            // propagates.
            super.removeByFilter(connection, new QueryFilterEq("tagTreeNodeId", tagTreeNodeId));
        } catch (InstanceNotFoundException e) {
            // Nothing to remove for this node.
        }
        
    }
    
}
