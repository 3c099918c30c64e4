/*
 * Implements the ordering queries by building a criteria of an optional filter plus an ascending
 * sort on position, then handing it to the generic findByCriteria with the given connection. The
 * three finders differ only in the filter: none, an is-null test on parentAppId, or parentAppId
 * equal to a given value.
 */
package com.cynoro.tahiti.model.application.applicationorder.dao;

import com.cynoro.tahiti.model.application.applicationorder.to.ApplicationOrderTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.dao.query.QueryFilterIsNull;
import com.cynoro.util.dao.query.QuerySortBy;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StandardSQLApplicationOrderDAO
	extends IGSQLGenericDAO<Long, ApplicationOrderTO>
	implements SQLApplicationOrderDAO {

	/**
	 * Binds the generic base to ApplicationOrderTO, the type every finder here returns.
	 */
	public StandardSQLApplicationOrderDAO () {
		super(ApplicationOrderTO.class);
	}

	@Override
	public Collection<ApplicationOrderTO> findRootOrderByPosition(Connection connection) 
			throws InternalErrorException {
		List<QuerySortBy> querySortBy = new ArrayList<QuerySortBy>();
		querySortBy.add(new QuerySortBy("position", QuerySortBy.ASC));
		// Only one sort key is given, so records sharing a position have no relative order fixed
		// here.
		return super.findByCriteria(connection, new QueryCriteria(new QueryFilterIsNull("parentAppId"), querySortBy));
	}

	@Override
	public Collection<ApplicationOrderTO> findChildrenOrderByPosition(Connection connection, String appId) 
			throws InternalErrorException, InstanceNotFoundException {
		List<QuerySortBy> querySortBy = new ArrayList<QuerySortBy>();
		querySortBy.add(new QuerySortBy("position", QuerySortBy.ASC));
		// The argument is compared to parentAppId, so callers pass the parent's appId, not a
		// record id.
		return super.findByCriteria(connection, new QueryCriteria(new QueryFilterEq("parentAppId", appId), querySortBy));
	}

	@Override
	public Collection<ApplicationOrderTO> findAllOrderByPosition(Connection connection) 
			throws InternalErrorException {
		List<QuerySortBy> querySortBy = new ArrayList<QuerySortBy>();
		querySortBy.add(new QuerySortBy("position", QuerySortBy.ASC));
		// Passes no filter, so unlike the two finders above it does not restrict by parentAppId.
		return super.findByCriteria(connection, new QueryCriteria(null, querySortBy));
	}
}
