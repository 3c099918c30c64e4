/*
 * Persistence contract for RSS entries, keyed by Long ids, on top of the generic SQL DAO. It adds
 * a lookup by name and an update that rejects a name that another entry already uses.
 */
package com.cynoro.tahiti.model.configuration.rss.dao;

import com.cynoro.tahiti.model.configuration.rss.to.RssTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;

public interface SQLRssDAO extends SQLGenericDAO<Long, RssTO> {

    /**
     * Throws InstanceNotFoundException when no entry has the given name.
     */
    public RssTO findByName(Connection connection, String name) throws InstanceNotFoundException,
            InternalErrorException;

    /**
     * Throws DuplicateInstanceException if a different entry already has this name.
     */
    public void updateCheckingDuplicates(Connection connection, RssTO rssTO) throws InternalErrorException,
            DuplicateInstanceException, InstanceNotFoundException;
}
