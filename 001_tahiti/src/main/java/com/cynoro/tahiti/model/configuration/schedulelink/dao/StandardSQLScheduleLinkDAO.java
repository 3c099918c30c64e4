/*
 * Stores and queries schedule links through the generic annotation-driven SQL DAO, adding name
 * uniqueness and time-window queries. Plain create and update are refused, so writes go through
 * the checking variants, which both use findByName and its InstanceNotFoundException to learn
 * whether a name is taken. findActives and findNextActives build nested OR/AND filters over
 * startTime and finishTime, require enabled to be true, and sort by startTime then finishTime
 * ascending, as findAll does. Every method works on the caller's Connection, so the caller decides
 * the transaction scope.
 */
package com.cynoro.tahiti.model.configuration.schedulelink.dao;

import com.cynoro.tahiti.model.configuration.schedulelink.to.ScheduleLinkTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilter;
import com.cynoro.util.dao.query.QueryFilterAnd;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.dao.query.QueryFilterGtEq;
import com.cynoro.util.dao.query.QueryFilterIsNull;
import com.cynoro.util.dao.query.QueryFilterLtEq;
import com.cynoro.util.dao.query.QueryFilterOr;
import com.cynoro.util.dao.query.QuerySortBy;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

public class StandardSQLScheduleLinkDAO extends
		IGSQLGenericDAO<Long, ScheduleLinkTO> implements SQLScheduleLinkDAO {

	public StandardSQLScheduleLinkDAO() {

		super(ScheduleLinkTO.class);

	}

	/**
	 * Always throws; new links are added with createCheckingDuplicates, which calls the superclass
	 * create directly.
	 */
	public ScheduleLinkTO create(Connection connection,
			ScheduleLinkTO scheduleLinkTO) throws InternalErrorException {

		throw new InternalErrorException(new Exception("Not supported"));
	}

	/**
	 * Inserts only when no stored link has the same name. A failed lookup is the go-ahead, while a
	 * successful lookup falls through to the DuplicateInstanceException. The check and the insert
	 * are separate statements on the given connection.
	 */
	public ScheduleLinkTO createCheckingDuplicates(Connection connection,
			ScheduleLinkTO scheduleLinkTO) throws DuplicateInstanceException,
			InternalErrorException {

		try {

			findByName(connection, scheduleLinkTO.getName());

		} catch (InstanceNotFoundException e) {

			return super.create(connection, scheduleLinkTO);

		}

		throw new DuplicateInstanceException(scheduleLinkTO,
				ScheduleLinkTO.class.getName());

	}

	/**
	 * Always throws; changes go through updateCheckingDuplicates.
	 */
	public void update(Connection connection, ScheduleLinkTO scheduleLinkTO)
			throws InternalErrorException {
		throw new InternalErrorException(new Exception("Not supported"));

	}

	/**
	 * Updates when the name is free or already belongs to this same id. Renaming a link to another
	 * link's name throws DuplicateInstanceException.
	 */
	public void updateCheckingDuplicates(Connection connection,
			ScheduleLinkTO scheduleLinkTO) throws InternalErrorException,
			DuplicateInstanceException, InstanceNotFoundException {

		if (this.IsUpdatableScheduleLink(connection, scheduleLinkTO)) {

			super.update(connection, scheduleLinkTO);

		} else {

			throw new DuplicateInstanceException(scheduleLinkTO,
					ScheduleLinkTO.class.getName());

		}

	}

	/**
	 * If several rows share the name, the first one the attribute lookup returns is used.
	 */
	public ScheduleLinkTO findByName(Connection connection, String name)
			throws InstanceNotFoundException, InternalErrorException {

		Collection<ScheduleLinkTO> scheduleLinkTOs = super.findByAttrName(
				connection, "name", name);

		if (scheduleLinkTOs.isEmpty()) {
			throw new InstanceNotFoundException(name,
					ScheduleLinkTO.class.getName());
		} else {
			return scheduleLinkTOs.iterator().next();
		}
	}

	public Collection<ScheduleLinkTO> findAll(Connection connection)
			throws InternalErrorException {

		List<QuerySortBy> querySortBy = new ArrayList<QuerySortBy>();
		querySortBy.add(new QuerySortBy("startTime", QuerySortBy.ASC));
		querySortBy.add(new QuerySortBy("finishTime", QuerySortBy.ASC));

		// Passes a null filter together with the same two-key sort that the other queries use.
		return super.findByCriteria(connection, new QueryCriteria(
				((QueryFilter) (null)), querySortBy));
	}

	public Collection<ScheduleLinkTO> findActives(Connection connection,
			Calendar now) throws InternalErrorException {

		List<QuerySortBy> querySortBy = new ArrayList<QuerySortBy>();
		querySortBy.add(new QuerySortBy("startTime", QuerySortBy.ASC));
		querySortBy.add(new QuerySortBy("finishTime", QuerySortBy.ASC));

		// now must lie within [startTime, finishTime], with both ends inclusive, and a null bound
		// counts as open. For example, a link with no startTime and a finishTime of tomorrow is
		// active today, and a link with both bounds null is active whenever it is enabled.
		QueryFilterOr or = new QueryFilterOr(new QueryFilter[] {
				new QueryFilterAnd(new QueryFilter[] {
						new QueryFilterLtEq("startTime", now),
						new QueryFilterGtEq("finishTime", now) }),
				new QueryFilterAnd(new QueryFilter[] {
						new QueryFilterIsNull("startTime"),
						new QueryFilterGtEq("finishTime", now) }),
				new QueryFilterAnd(new QueryFilter[] {
						new QueryFilterLtEq("startTime", now),
						new QueryFilterIsNull("finishTime") }),
				new QueryFilterAnd(new QueryFilter[] {
						new QueryFilterIsNull("startTime"),
						new QueryFilterIsNull("finishTime") }) });

		return super
				.findByCriteria(connection, new QueryCriteria(
						new QueryFilterAnd(new QueryFilter[] { or,
								new QueryFilterEq("enabled", new Boolean(true)) }),
						querySortBy));

	}

	public Collection<ScheduleLinkTO> findNextActives(Connection connection,
			Calendar now) throws InternalErrorException {

		List<QuerySortBy> querySortBy = new ArrayList<QuerySortBy>();
		querySortBy.add(new QuerySortBy("startTime", QuerySortBy.ASC));
		querySortBy.add(new QuerySortBy("finishTime", QuerySortBy.ASC));

		// Matches only links that start at or after now, so a null startTime never matches here. A
		// link whose startTime equals now satisfies both this query and findActives, because both
		// comparisons are inclusive.
		QueryFilterOr or = new QueryFilterOr(new QueryFilter[] {
				new QueryFilterAnd(new QueryFilter[] {
						new QueryFilterGtEq("startTime", now),
						new QueryFilterGtEq("finishTime", now) }),
				new QueryFilterAnd(new QueryFilter[] {
						new QueryFilterGtEq("startTime", now),
						new QueryFilterIsNull("finishTime") }) });

		return super
				.findByCriteria(connection, new QueryCriteria(
						new QueryFilterAnd(new QueryFilter[] { or,
								new QueryFilterEq("enabled", new Boolean(true)) }),
						querySortBy));

	}

	/**
	 * Returns true when no link has this name, or when the link found has the same id as the
	 * incoming one, which means it is the link itself. The incoming id must be non-null when the
	 * name is found, since equals is called on it.
	 */
	private boolean IsUpdatableScheduleLink(Connection connection,
			ScheduleLinkTO scheduleLinkTO) throws InternalErrorException {

		ScheduleLinkTO resultScheduleLink;

		try {
			resultScheduleLink = findByName(connection,
					scheduleLinkTO.getName());
		} catch (InstanceNotFoundException e) {
			return true;
		}

		if (!scheduleLinkTO.getId().equals(resultScheduleLink.getId()))
			return false;
		else
			return true;
	}

}
