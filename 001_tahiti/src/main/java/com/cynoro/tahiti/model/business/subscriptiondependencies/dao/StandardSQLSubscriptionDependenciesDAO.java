/*
 * Implements the dependencies DAO on IGSQLGenericDAO, configured with
 * SubscriptionDependenciesTO.class. Each method turns its argument into a filter on the packageId
 * or productId property: an equality filter for one id, or an IN filter for many. It then hands
 * that filter to the inherited findByCriteria or removeByFilter along with the caller's
 * connection.
 */
package com.cynoro.tahiti.model.business.subscriptiondependencies.dao;

import com.cynoro.tahiti.model.business.subscriptiondependencies.to.SubscriptionDependenciesTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.dao.query.QueryFilterIn;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;

public class StandardSQLSubscriptionDependenciesDAO extends
		IGSQLGenericDAO<Long, SubscriptionDependenciesTO> implements
		SQLSubscriptionDependenciesDAO {

	public StandardSQLSubscriptionDependenciesDAO() {
		super(SubscriptionDependenciesTO.class);
	}

	@Override
	public Collection<SubscriptionDependenciesTO> findByPackageId(
			Connection connection, Long packageId)
			throws InternalErrorException {
		return super.findByCriteria(connection, new QueryCriteria(
				new QueryFilterEq("packageId", packageId)));
	}

	@Override
	public void removeByPackageId(Connection connection, Long packageId)
			throws InternalErrorException {
		// The InstanceNotFoundException from removeByFilter is swallowed, so removing by a
		// packageId with no rows returns quietly instead of failing; InternalErrorException still
		// propagates.
		try {
			super.removeByFilter(connection, new QueryFilterEq("packageId",
					packageId));
		} catch (InstanceNotFoundException e) {
			// Nothing to remove
		}
	}

	@Override
	public Collection<SubscriptionDependenciesTO> findByPackageIds(
			Connection connection, Collection<Long> packageIds)
			throws InternalErrorException {
		// The ids are copied into a Collection<Object> for QueryFilterIn, since Java generics do
		// not let a Collection<Long> stand where a Collection<Object> is expected. An empty input
		// gives an empty value list, and a null input throws NullPointerException in the loop.
		Collection<Object> paramValue = new ArrayList<Object>();
		for (Long packageId : packageIds) {
			paramValue.add(packageId);
		}
		return super.findByCriteria(connection, new QueryCriteria(
				new QueryFilterIn("packageId", paramValue)));
	}

	@Override
	public Collection<SubscriptionDependenciesTO> findByProductId(
			Connection connection, Long productId)
			throws InternalErrorException {
		return super.findByCriteria(connection, new QueryCriteria(
				new QueryFilterEq("productId", productId)));
	}

	@Override
	public void removeByProductId(Connection connection, Long productId)
			throws InternalErrorException {
		// As in removeByPackageId, a productId with no matching rows is a silent no-op.
		try {
			super.removeByFilter(connection, new QueryFilterEq("productId",
					productId));
		} catch (InstanceNotFoundException e) {
			// Nothing to remove
		}
	}

	@Override
	public Collection<SubscriptionDependenciesTO> findByProductIds(
			Connection connection, Collection<Long> productIds)
			throws InternalErrorException {
		// Copied into a Collection<Object> for the same reason as in findByPackageIds.
		Collection<Object> paramValue = new ArrayList<Object>();
		for (Long productId : productIds) {
			paramValue.add(productId);
		}
		return super.findByCriteria(connection, new QueryCriteria(
				new QueryFilterIn("productId", paramValue)));
	}

}
