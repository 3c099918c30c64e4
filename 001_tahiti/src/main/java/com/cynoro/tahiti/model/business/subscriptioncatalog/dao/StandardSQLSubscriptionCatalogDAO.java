/*
 * Implements the catalog DAO on IGSQLGenericDAO, which is handed SubscriptionCatalogTO.class and
 * supplies the generic operations; only the position-ordered listing is added here.
 */
package com.cynoro.tahiti.model.business.subscriptioncatalog.dao;

import com.cynoro.tahiti.model.business.subscriptioncatalog.to.SubscriptionCatalogTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QuerySortBy;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StandardSQLSubscriptionCatalogDAO extends
		IGSQLGenericDAO<Long, SubscriptionCatalogTO> implements
		SQLSubscriptionCatalogDAO {
	public StandardSQLSubscriptionCatalogDAO() {
		super(SubscriptionCatalogTO.class);
	}

	@Override
	public Collection<SubscriptionCatalogTO> findAllByPosition(Connection connection) throws InternalErrorException {
		// Builds one ascending sort on the position property and passes a null filter alongside
		// it, so the criteria carry only the ordering.
		List<QuerySortBy> querySortBy = new ArrayList<QuerySortBy>();
		querySortBy.add(new QuerySortBy("position", QuerySortBy.ASC));
		return super.findByCriteria(connection, new QueryCriteria(null, querySortBy));
	}
}
