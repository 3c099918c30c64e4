/*
 * Declares the data access contract for subscription dependency rows, stored under Long keys with
 * the generic SQL operations. Beyond those it adds lookup and deletion by a single packageId or
 * productId, and lookup by a collection of either. Each method works through a JDBC connection the
 * caller supplies.
 */
package com.cynoro.tahiti.model.business.subscriptiondependencies.dao;

import com.cynoro.tahiti.model.business.subscriptiondependencies.to.SubscriptionDependenciesTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLSubscriptionDependenciesDAO extends
		SQLGenericDAO<Long, SubscriptionDependenciesTO> {

	public Collection<SubscriptionDependenciesTO> findByPackageId(
			Connection connection, Long packageId)
			throws InternalErrorException;

	public void removeByPackageId(Connection connection, Long packageId)
			throws InternalErrorException;

	/**
	 * Matches rows whose packageId is any of the given ids.
	 */
	public Collection<SubscriptionDependenciesTO> findByPackageIds(
			Connection connection, Collection<Long> packageIds)
			throws InternalErrorException;

	public Collection<SubscriptionDependenciesTO> findByProductId(
			Connection connection, Long productId)
			throws InternalErrorException;

	public void removeByProductId(Connection connection, Long productId)
			throws InternalErrorException;

	public Collection<SubscriptionDependenciesTO> findByProductIds(
			Connection connection, Collection<Long> productIds)
			throws InternalErrorException;
}
