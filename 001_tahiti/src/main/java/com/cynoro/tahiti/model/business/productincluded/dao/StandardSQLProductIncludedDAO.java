/*
 * Generic-DAO implementation for ProductIncludedTO that builds query filters on the packageId
 * property.
 */
package com.cynoro.tahiti.model.business.productincluded.dao;

import com.cynoro.tahiti.model.business.productincluded.to.ProductIncludedTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.dao.query.QueryFilterIn;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;

public class StandardSQLProductIncludedDAO extends
		IGSQLGenericDAO<Long, ProductIncludedTO> implements
		SQLProductIncludedDAO {

	public StandardSQLProductIncludedDAO() {
		super(ProductIncludedTO.class);
	}

	@Override
	public Collection<ProductIncludedTO> findByPackageIds(
			Connection connection, Collection<Long> productIds)
			throws InternalErrorException {
		
		// The Long ids are copied into an Object collection, the element type this code hands to
		// the IN filter.
		Collection<Object> paramValue = new ArrayList<Object>();
		for(Long productId : productIds){
			paramValue.add(productId);
		}
		
		// Returns every record whose packageId is in the given ids.
		return super.findByCriteria(connection, new QueryCriteria(new QueryFilterIn("packageId", paramValue)));
		
	}

	@Override
	public void removeByPackageId(Connection connection, Long packageId)
			throws InternalErrorException {
		// The InstanceNotFoundException from removeByFilter is swallowed, so removing a package
		// that has no records is simply a no-op.
		try {
			super.removeByFilter(connection, new QueryFilterEq("packageId", packageId));
		} catch (InstanceNotFoundException e) {}
	}
	
}
