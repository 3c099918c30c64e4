/*
 * Implements the incompatible-product lookups and removal on top of IGSQLGenericDAO by turning
 * each request into a query filter on the productId property. The superclass is bound to
 * IncompatibleProductTO in the constructor and runs the filters against the caller's Connection.
 */
package com.cynoro.tahiti.model.business.incompatibleproduct.dao;

import com.cynoro.tahiti.model.business.incompatibleproduct.to.IncompatibleProductTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.dao.query.QueryFilterIn;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;

/**
 * The Class StandardSQLIncompatibleProductDAO.
 */
public class StandardSQLIncompatibleProductDAO extends IGSQLGenericDAO<Long, IncompatibleProductTO> implements SQLIncompatibleProductDAO {

    /**
     * Instantiates a new standard sql incompatible product dao.
     */
    public StandardSQLIncompatibleProductDAO() {
        super(IncompatibleProductTO.class);
    }

    @Override
	public Collection<IncompatibleProductTO> findByProductId(Connection connection, Long productId) throws InternalErrorException {
		// An equality filter on productId inside a QueryCriteria.
		return super.findByCriteria(connection, new QueryCriteria(new QueryFilterEq("productId", productId)));
	}

    @Override
	public Collection<IncompatibleProductTO> findByProductIds(Connection connection, Collection<Long> productIds) throws InternalErrorException {
    	// The ids are copied into a Collection<Object> because Java generics do not let a
    	// Collection<Long> be passed where a Collection<Object> is expected; a null productIds
    	// fails here with a NullPointerException.
    	Collection<Object> paramValue = new ArrayList<Object>();
    	for (Long productId:productIds){
    		paramValue.add(productId);
    	}
		return super.findByCriteria(connection, new QueryCriteria(new QueryFilterIn("productId", paramValue)));
	}

    @Override
	public void removeByProductId(Connection connection, Long productId) throws InternalErrorException{
		try {
			// If removeByFilter throws InstanceNotFoundException, it is swallowed, so removing for
			// a product that has no rows returns normally instead of failing.
			super.removeByFilter(connection, new QueryFilterEq("productId", productId));
		} catch (InstanceNotFoundException e) {
			// Nothing to do here
		}
	}
}
