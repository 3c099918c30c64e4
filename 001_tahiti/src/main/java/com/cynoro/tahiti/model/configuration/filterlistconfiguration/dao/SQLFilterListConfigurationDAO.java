/*
 * Declares the persistence operations for filter list configurations. Each one takes a Connection
 * owned by the caller and covers create, lookup by id or by owning list configuration, and removal
 * by id.
 */
package com.cynoro.tahiti.model.configuration.filterlistconfiguration.dao;

import com.cynoro.tahiti.model.configuration.filterlistconfiguration.to.FilterListConfigurationTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public abstract interface SQLFilterListConfigurationDAO {

	/**
	 * Returns a new TO that carries the assigned identifier together with the given values.
	 */
	public FilterListConfigurationTO create(Connection connection,
			FilterListConfigurationTO filterListConfigurationTO)
			throws InternalErrorException;

	public FilterListConfigurationTO findById(Connection connection,
			Long filterListConfigurationId) throws InternalErrorException,
			InstanceNotFoundException;

	public Collection<FilterListConfigurationTO> findByListConfigurationId(
			Connection connection, Long listConfigurationId)
			throws InternalErrorException;

	public void remove(Connection connection, Long filterListConfigurationId)
			throws InstanceNotFoundException, InternalErrorException;

}
