/*
 * Declares the desktop-item operations that go beyond the generic Long-keyed ones it inherits:
 * fetching items by one desktop id, by several desktop ids, or by a user-desktop id, and deleting
 * every item of one desktop or one user desktop, all on a Connection the caller supplies.
 */
package com.cynoro.tahiti.model.business.desktopitem.dao;

import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLDesktopItemDAO extends SQLGenericDAO<Long, DesktopItemTO>  {

    Collection<DesktopItemTO> findByDesktopId (Connection connection, Long desktopId) throws InternalErrorException;

    /**
     * Returns the items of all the given desktop ids together as one collection, instead of
     * needing one call per desktop.
     */
    Collection<DesktopItemTO> findByDesktopIds (Connection connection, Collection<Long> desktopIds) throws InternalErrorException;
    
    Collection<DesktopItemTO> findByUserDesktopId (Connection connection, Long userDesktopId) throws InternalErrorException;
    
    void removeByDesktopId (Connection connection, Long desktopId) throws InternalErrorException;
    
    void removeByUserDesktopId (Connection connection, Long userDesktopId) throws InternalErrorException;

}
