/*
 * Declares the persistence operations for catalog trees keyed by tree name, each run on a
 * caller-supplied JDBC connection so the caller controls transaction scope.
 */
package com.cynoro.tahiti.catalog.catalogtree.dao;

import com.cynoro.tahiti.catalog.catalogtree.to.CatalogTreeTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLCatalogTreeDAO {

	/**
	 * Throws DuplicateInstanceException when a tree with the same name already exists.
	 */
	public void create(Connection connection, CatalogTreeTO catalogTreeTO)
			throws InternalErrorException, DuplicateInstanceException;

	public boolean exists(Connection connection, String catalogTreeName) throws InternalErrorException;

	/**
	 * Fails with InstanceNotFoundException when no tree has the given name.
	 */
	public CatalogTreeTO findById(Connection connection, String catalogTreeName)
			throws InternalErrorException, InstanceNotFoundException;

	public void update(Connection connection, CatalogTreeTO catalogTreeTO)
			throws InstanceNotFoundException, InternalErrorException;

	public void remove(Connection connection, String catalogTreeName)
			throws InstanceNotFoundException, InternalErrorException;

	public Collection<CatalogTreeTO> findAll(Connection connection) throws InternalErrorException;

}
