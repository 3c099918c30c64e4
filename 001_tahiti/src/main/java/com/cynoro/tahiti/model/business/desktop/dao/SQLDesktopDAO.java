package com.cynoro.tahiti.model.business.desktop.dao;

import com.cynoro.tahiti.model.business.desktop.to.DesktopTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * DAO used to access to <code>Desktops</code> stored on the database
 *
 */
public interface SQLDesktopDAO extends SQLGenericDAO<Long, DesktopTO>{
    
    /**
     * Gets desktop for the desktop' identifiers list given
     * @param connection
     * @param ids
     * @return desktop for the desktop "ids" given
     */
    public Collection<DesktopTO> findByIds(Connection connection, Collection<Long> ids) throws InternalErrorException;
}
