/*
 * Declares the persistence contract for list configurations, where every operation runs on a JDBC
 * connection passed in by the caller. Lookups and changes aimed at an id or name that has no row
 * signal InstanceNotFoundException. Database failures are reported as InternalErrorException.
 */
package com.cynoro.tahiti.model.configuration.listconfiguration.dao;

import com.cynoro.tahiti.model.configuration.listconfiguration.to.ListConfigurationTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLListConfigurationDAO {

	/**
	 * Returns a new TO that carries the identifier assigned during insertion.
	 */
	public ListConfigurationTO create(Connection connection,
			ListConfigurationTO listConfigurationTO)
			throws InternalErrorException;

	public ListConfigurationTO findById(Connection connection,
			Long listConfigurationId) throws InternalErrorException,
			InstanceNotFoundException;
	
	public ListConfigurationTO findByName(Connection connection,
			String name) throws InternalErrorException,
			InstanceNotFoundException;

	public Collection<ListConfigurationTO> findAll(Connection connection)
			throws InternalErrorException;

	public void update(Connection connection,
			ListConfigurationTO listConfigurationTO)
			throws InstanceNotFoundException, InternalErrorException;

	public void remove(Connection connection, Long listConfigurationId)
			throws InstanceNotFoundException, InternalErrorException;

}
