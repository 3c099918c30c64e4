/*
 * Declares the lookups and the removal for rows that link a desktop config to its desktops, each
 * row flagged as default or not; the caller supplies the Connection for every call. Fetching one
 * config's default row fails with InstanceNotFoundException when none exists, while the other
 * lookups return collections.
 */
package com.cynoro.tahiti.model.business.desktopconfigdesktop.dao;

import com.cynoro.tahiti.model.business.desktopconfigdesktop.to.DesktopConfigDesktopTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLDesktopConfigDesktopDAO extends SQLGenericDAO<Long, DesktopConfigDesktopTO> {

	Collection<DesktopConfigDesktopTO> findNotDefaultByDesktopConfigId(Connection connection, Long desktopConfigId) throws InternalErrorException;

	Collection<DesktopConfigDesktopTO> findNotDefaultByDesktopConfigIds(Connection connection, Collection<Long> desktopConfigIds) throws InternalErrorException;

	DesktopConfigDesktopTO findDefaultByDesktopConfigId(Connection connection, Long desktopConfigId) throws InstanceNotFoundException, InternalErrorException;

	Collection<DesktopConfigDesktopTO> findDefaultByDesktopConfigIds(Connection connection, Collection<Long> desktopConfigIds) throws InternalErrorException;

	void removeByDesktopConfigId(Connection connection, Long desktopConfigId) throws InternalErrorException;

}
