/*
 * Declares lookups and deletion of desktop areas by their owning desktop id, on top of the generic
 * DAO operations for DesktopAreaTO keyed by Long. Each call uses the caller's Connection and
 * reports failures as InternalErrorException.
 */
package com.cynoro.tahiti.model.business.desktoparea.dao;

import com.cynoro.tahiti.model.business.desktoparea.to.DesktopAreaTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLDesktopAreaDAO  extends SQLGenericDAO<Long, DesktopAreaTO> {

        public Collection<DesktopAreaTO> findByDesktopId(Connection connection, Long desktopId) throws InternalErrorException;
        
        public Collection<DesktopAreaTO> findByDesktopIds(Connection connection, Collection<Long> desktopIds) throws InternalErrorException;
        
        public void removeByDesktopId(Connection connection, Long desktopId) throws InternalErrorException;
}
