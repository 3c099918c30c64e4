/*
 * Implements the link-row queries on top of the generic DAO, building each one as an AND of a
 * desktopConfigId filter and a defaultDesktop flag filter, sorted by position ascending. Single-id
 * methods use equality and multi-id methods an IN filter. Removal filters on desktopConfigId
 * alone, so it deletes both default and non-default rows of that config.
 */
package com.cynoro.tahiti.model.business.desktopconfigdesktop.dao;

import com.cynoro.tahiti.model.business.desktopconfigdesktop.to.DesktopConfigDesktopTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilter;
import com.cynoro.util.dao.query.QueryFilterAnd;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.dao.query.QueryFilterIn;
import com.cynoro.util.dao.query.QuerySortBy;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StandardSQLDesktopConfigDesktopDAO extends IGSQLGenericDAO<Long, DesktopConfigDesktopTO> implements
		SQLDesktopConfigDesktopDAO {

	public StandardSQLDesktopConfigDesktopDAO() {
		super(DesktopConfigDesktopTO.class);
	}

	@Override
	public Collection<DesktopConfigDesktopTO> findNotDefaultByDesktopConfigId(Connection connection,
			Long desktopConfigId) throws InternalErrorException {
		// Sorting by position ascending returns the desktops in their configured order.
		List<QuerySortBy> querySortBy = new ArrayList<QuerySortBy>();
		querySortBy.add(new QuerySortBy("position", QuerySortBy.ASC));
		return super.findByCriteria(connection, new QueryCriteria(new QueryFilterAnd(
				new QueryFilter[] { new QueryFilterEq("desktopConfigId", desktopConfigId),
						new QueryFilterEq("defaultDesktop", new Boolean(false)) }), querySortBy));
	}

	@Override
	public Collection<DesktopConfigDesktopTO> findNotDefaultByDesktopConfigIds(Connection connection,
			Collection<Long> desktopConfigIds) throws InternalErrorException {
		// QueryFilterIn is given a Collection<Object>, and a Collection<Long> cannot be passed
		// where that type is required, so the ids are copied over; a null desktopConfigIds throws
		// NullPointerException in this loop.
		Collection<Object> paramValue = new ArrayList<Object>();
		for (Long desktopConfigId : desktopConfigIds) {
			paramValue.add(desktopConfigId);
		}
		List<QuerySortBy> querySortBy = new ArrayList<QuerySortBy>();
		querySortBy.add(new QuerySortBy("position", QuerySortBy.ASC));
		// Rows of several configs come back in one collection ordered by position only, so rows of
		// different configs are interleaved rather than grouped by config.
		return super.findByCriteria(connection, new QueryCriteria(new QueryFilterAnd(new QueryFilter[] {
				new QueryFilterIn("desktopConfigId", paramValue), new QueryFilterEq("defaultDesktop",
						new Boolean(false)) }), querySortBy));
	}

	@Override
	public DesktopConfigDesktopTO findDefaultByDesktopConfigId(Connection connection, Long desktopConfigId)
			throws InstanceNotFoundException, InternalErrorException {
		List<QuerySortBy> querySortBy = new ArrayList<QuerySortBy>();
		querySortBy.add(new QuerySortBy("position", QuerySortBy.ASC));
		Collection<DesktopConfigDesktopTO> desktopConfigDesktopTOs = super.findByCriteria(connection,
				new QueryCriteria(new QueryFilterAnd(new QueryFilter[] {
						new QueryFilterEq("desktopConfigId", desktopConfigId),
						new QueryFilterEq("defaultDesktop", new Boolean(true)) }), querySortBy));
		// A config with no row flagged default is reported as InstanceNotFoundException carrying
		// the config id and the TO class name.
		if (desktopConfigDesktopTOs.isEmpty()) {
			throw new InstanceNotFoundException(desktopConfigId, DesktopConfigDesktopTO.class.getName());
		}
		// If several rows are flagged default, only the first one the collection yields is
		// returned, from a query sorted by position ascending.
		return desktopConfigDesktopTOs.iterator().next();
	}

	@Override
	public Collection<DesktopConfigDesktopTO> findDefaultByDesktopConfigIds(Connection connection,
			Collection<Long> desktopConfigIds) throws InternalErrorException {
		// Same id copy as in findNotDefaultByDesktopConfigIds; configs with no default row simply
		// contribute nothing to the result.
		Collection<Object> paramValue = new ArrayList<Object>();
		for (Long desktopConfigId : desktopConfigIds) {
			paramValue.add(desktopConfigId);
		}
		List<QuerySortBy> querySortBy = new ArrayList<QuerySortBy>();
		querySortBy.add(new QuerySortBy("position", QuerySortBy.ASC));
		return super.findByCriteria(connection, new QueryCriteria(new QueryFilterAnd(new QueryFilter[] {
				new QueryFilterIn("desktopConfigId", paramValue), new QueryFilterEq("defaultDesktop",
						new Boolean(true)) }), querySortBy));
	}

	@Override
	public void removeByDesktopConfigId(Connection connection, Long desktopConfigId) throws InternalErrorException {
		// An InstanceNotFoundException from removeByFilter is absorbed, so removing a config that
		// has no link rows returns normally.
		try {
			super.removeByFilter(connection, new QueryFilterEq("desktopConfigId", desktopConfigId));
		} catch (InstanceNotFoundException e) {
		}
	}

}
