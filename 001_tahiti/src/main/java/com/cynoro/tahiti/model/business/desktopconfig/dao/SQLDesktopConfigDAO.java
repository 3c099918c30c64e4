package com.cynoro.tahiti.model.business.desktopconfig.dao;

import com.cynoro.tahiti.model.business.desktopconfig.to.DesktopConfigTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * Adds package-keyed lookups and removal to the generic Long-keyed DAO, and each call works on the
 * Connection passed in. Only findByPackageId declares InstanceNotFoundException for a missing row.
 * findByPackageIds returns just the configs whose package id is among those given.
 * removeByPackageId declares no not-found case.
 */
public interface SQLDesktopConfigDAO extends SQLGenericDAO<Long, DesktopConfigTO> {

	/**
	 * Returns a {@link Collection} of {@link DesktopConfigTO} that match a {@link Collection} of package ids
	 * 
	 * @param inConnection
	 *            Database connection
	 * @param inPackageIds
	 *            Collection of package ids
	 * @return Collection of DesktopConfig objects
	 * @throws InternalErrorException
	 *             A problem happenned when trying to connect to the database
	 */
	public Collection<DesktopConfigTO> findByPackageIds(Connection inConnection,
			Collection<Long> inPackageIds) throws InternalErrorException;
	
	
	/**
	 * Returns a {@link DesktopConfigTO} that match a package id.
	 * 
	 * @param inConnection
	 *            Database connection
	 * @param inPackageId
	 *            Package id
	 * @return DesktopConfig concrete object
	 * @throws InstanceNotFoundException
	 *             The instance was not found
	 * @throws InternalErrorException
	 *             A problem happenned when trying to connect to the database
	 */
	public DesktopConfigTO findByPackageId(Connection inConnection,
			Long inPackageId) throws InstanceNotFoundException,InternalErrorException;
	
	
	/**
	 * Removes a {@link DesktopConfigTO} that match a package id.
	 * 
	 * @param inConnection
	 *            Database connection
	 * @param inPackageId
	 *            Package id
	 * @throws InternalErrorException
	 *             A problem happenned when trying to connect to the database
	 */
	public void removeByPackageId(Connection inConnection,
			Long inPackageId) throws InternalErrorException;
}
