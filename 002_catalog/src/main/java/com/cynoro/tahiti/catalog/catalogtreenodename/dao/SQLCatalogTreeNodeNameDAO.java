/*
 * Declares the JDBC operations on catalog tree node names that the factory hands out. Every method
 * takes the caller's Connection, so transaction control stays with the caller. Lookups by missing
 * id and clashes of node and locale are reported as checked exceptions.
 */
package com.cynoro.tahiti.catalog.catalogtreenodename.dao;

import com.cynoro.tahiti.catalog.catalogtreenodename.to.CatalogTreeNodeNameTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;
import java.util.Locale;

public interface SQLCatalogTreeNodeNameDAO {
	/**
	 * Returns a TO carrying the newly assigned id; a node that already has a name in that locale
	 * raises DuplicateInstanceException.
	 */
	public CatalogTreeNodeNameTO create(Connection connection,
			CatalogTreeNodeNameTO catalogTreeNodeNameTO)
			throws DuplicateInstanceException, InternalErrorException;

	/**
	 * True when the node already has a name stored for the given locale.
	 */
	public boolean exists(Connection connection, Long catalogTreeNodeId,
			Locale locale) throws InternalErrorException;

	public CatalogTreeNodeNameTO findById(Connection connection,
			Long catalogTreeNodeNameId) throws InstanceNotFoundException,
			InternalErrorException;

	public Collection<CatalogTreeNodeNameTO> findByCatalogTreeNodeId(Connection connection,
			Long catalogTreeNodeId) throws InternalErrorException;

	public void remove(Connection connection, Long catalogTreeNodeNameId)
			throws InstanceNotFoundException, InternalErrorException;

	public void removeByCatalogTreeNodeId(Connection connection,
			Long catalogTreeNodeId) throws InternalErrorException;

	/**
	 * Matches the row by catalogTreeNodeNameId; a change of locale that collides with another name
	 * of the node raises DuplicateInstanceException.
	 */
	public void update(Connection connection,
			CatalogTreeNodeNameTO catalogTreeNodeNameTO)
			throws DuplicateInstanceException, InternalErrorException,
			InstanceNotFoundException;
}
