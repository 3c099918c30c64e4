/*
 * SQL DAO for RSS entries that keeps names unique by checking them in code before each write.
 * Plain create and update always refuse with InternalErrorException, so all writes go through the
 * checking variants, which first look the name up with findByName. findAll returns the entries
 * sorted by name.
 */
package com.cynoro.tahiti.model.configuration.rss.dao;

import com.cynoro.tahiti.model.configuration.rss.to.RssTO;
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
 * SQL implementation of the persistence model of RSS entries.
 */
public class StandardSQLRssDAO extends IGSQLGenericDAO<Long, RssTO> implements SQLRssDAO {

    public StandardSQLRssDAO() {
        super(RssTO.class);
    }

    @Override
    public RssTO create(Connection connection, RssTO rssTO) throws InternalErrorException {
        // Refuses every call so that no entry can be inserted without the duplicate-name check.
        throw new InternalErrorException(new Exception("Not supported"));
    }

    @Override
    public RssTO createCheckingDuplicates(Connection connection, RssTO rssTO) throws DuplicateInstanceException,
            InternalErrorException {

        // Insertion happens only in the catch branch, when no row has the name; if the lookup
        // finds any row, control falls through to the DuplicateInstanceException.
        try {
            this.findByName(connection, rssTO.getName());
        } catch (InstanceNotFoundException e) {
            // OK
            return super.create(connection, rssTO);

        }

        throw new DuplicateInstanceException(rssTO, RssTO.class.getName());

    }

    @Override
    public void update(Connection connection, RssTO rssTO) throws InternalErrorException {
        throw new InternalErrorException(new Exception("Not supported"));
    }

    @Override
    public void updateCheckingDuplicates(Connection connection, RssTO rssTO) throws InternalErrorException,
            DuplicateInstanceException, InstanceNotFoundException {

        // Update is allowed when no row has the name or when the row that has it is this same
        // entry.
        if (this.IsUpdatableRss(connection, rssTO)) {
            super.update(connection, rssTO);
        } else {
            throw new DuplicateInstanceException(rssTO, RssTO.class.getName());
        }

    }

    @Override
    public RssTO findByName(Connection connection, String name)
            throws InstanceNotFoundException, InternalErrorException {
        // If several rows share the name, the first one the iterator yields is returned.
        Collection<RssTO> rssTOs = super.findByAttrName(connection, "name", name);

        if (rssTOs.isEmpty()) {
            throw new InstanceNotFoundException(name, RssTO.class.getName());
        }

        return rssTOs.iterator().next();

    }

    @Override
    public Collection<RssTO> findAll(Connection connection) throws InternalErrorException {
        // Name ascending is the order the tests compare against.
        List<QuerySortBy> querySortBy = new ArrayList<>();
        querySortBy.add(new QuerySortBy("name", QuerySortBy.ASC));
        return super.findByCriteria(connection, new QueryCriteria(null, querySortBy));
    }

    /**
     * Example: row 5 is named "news". Updating id 5 as "news" returns true, updating id 7 as
     * "news" returns false, and a name no row has returns true.
     */
    private boolean IsUpdatableRss(Connection connection, RssTO rssTO) throws InternalErrorException {
        try {
            RssTO resultRss = this.findByName(connection, rssTO.getName());

            if (!rssTO.getId().equals(resultRss.getId())) {
                return false;
            } else {
                return true;
            }

        } catch (InstanceNotFoundException e) {
            return true;
        }
    }

}
