/*
 * Stores links through the generic SQL DAO while keeping names unique. Plain create and update
 * always throw. Callers must use the checking variants, which look the name up before writing.
 * findByName returns the first row from an attribute search on "name", and findAll returns every
 * link sorted by name ascending.
 */
package com.cynoro.tahiti.model.configuration.link.dao;

import com.cynoro.tahiti.model.configuration.link.to.LinkTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QuerySortBy;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * SQLLinkDAO base implementation.
 * 
 */
public class StandardSQLLinkDAO extends IGSQLGenericDAO<Long, LinkTO>
		implements SQLLinkDAO {

	/**
	 * Default constructor.
	 * 
	 */
	public StandardSQLLinkDAO() {
		super(LinkTO.class);
	}

	@Override
	public LinkTO create(Connection connection, LinkTO linkTO)
			throws InternalErrorException {
		// Disabled so no insert can skip the name uniqueness check.
		throw new InternalErrorException(new Exception("Not supported"));
	}

	@Override
	public LinkTO createCheckingDuplicates(Connection connection,
			LinkTO linkTO) throws DuplicateInstanceException,
			InternalErrorException {

		// Creation happens only inside the not-found handler; if a link with the name exists,
		// control falls through to the duplicate exception.
		try {
			findByName(connection, linkTO.getName());
		} catch (InstanceNotFoundException e) {
			return super.create(connection, linkTO);
		}

		throw new DuplicateInstanceException(linkTO, LinkTO.class.getName());
	}

	@Override
	public void update(Connection connection, LinkTO linkTO)
			throws InternalErrorException {
		throw new InternalErrorException(new Exception("Not supported"));
	}

	@Override
	public void updateCheckingDuplicates(Connection connection,
			LinkTO linkTO) throws InternalErrorException,
			DuplicateInstanceException, InstanceNotFoundException {

		// Delegates the name rule to IsUpdatableLink; a missing id is left to the base update to
		// report.
		if (IsUpdatableLink(connection, linkTO)) {
			super.update(connection, linkTO);
		} else {
			throw new DuplicateInstanceException(linkTO, LinkTO.class.getName());
		}

	}

	@Override
	public LinkTO findByName(Connection connection, String name)
			throws InstanceNotFoundException, InternalErrorException {

		// Searches the "name" column for an exact attribute match.
		Collection<LinkTO> linkTOs = super.findByAttrName(connection, "name", name);

		if (linkTOs.isEmpty()) {
			throw new InstanceNotFoundException(name, LinkTO.class.getName());
		} else {
			// When several rows match, whichever the search returns first is used.
			return linkTOs.iterator().next();
		}
	}

	@Override
	public Collection<LinkTO> findAll(Connection connection)
			throws InternalErrorException {
		List<QuerySortBy> querySortBy = new ArrayList<QuerySortBy>();
		querySortBy.add(new QuerySortBy("name", QuerySortBy.ASC));
		// Passes null as the criteria's first argument, together with only the name sort.
		return super.findByCriteria(connection, new QueryCriteria(null,
				querySortBy));
	}

	
	// Helpers
	
	/**
	 * Tells whether the link can be updated: true when no link has its name
	 * or the link with that name is the same one.
	 * 
	 * @param connection
	 * @param linkTO
	 * @return true if the update does not duplicate another link's name
	 * @throws InternalErrorException
	 */
	private boolean IsUpdatableLink(Connection connection, LinkTO linkTO)
			throws InternalErrorException {

		try {

			LinkTO resultLink = findByName(connection, linkTO.getName());

			// Requires linkTO to carry a non-null id whenever its name is already taken. For
			// example, if link 7 holds "home", renaming link 5 to "home" returns false, while link
			// 7 keeping "home" returns true.
			if (!linkTO.getId().equals(resultLink.getId())) {
				return false;
			} else {
				return true;
			}

		} catch (InstanceNotFoundException e) {
			// No link holds the name, so any update to it is allowed.
			return true;
		}
	}
}
