/*
 * Declares the persistence operations on catalog tree nodes, each working on a connection passed
 * in by the caller so that opening, committing and closing it stay with the caller.
 */
package com.cynoro.tahiti.catalog.catalogtreenode.dao;

import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * SQL data access object interface.
 * 
 */
public interface SQLCatalogTreeNodeDAO {

	/**
	 * In JDBC3CCSQLCatalogTreeNodeDAO the returned object is a new one holding the generated id
	 * and resolved position, and the argument is not modified.
	 */
	public CatalogTreeNodeTO create(Connection connection,
			CatalogTreeNodeTO catalogTreeNodeTO)
			throws InternalErrorException;

	public boolean exists(Connection connection, Long catalogTreeNodeId)
			throws InternalErrorException;

	/**
	 * Unlike exists, which answers with its return value, a missing id is reported here by
	 * InstanceNotFoundException.
	 */
	public CatalogTreeNodeTO findById(Connection connection, Long catalogTreeNodeId)
			throws InternalErrorException, InstanceNotFoundException;

	public Collection<CatalogTreeNodeTO> findByCatalogTreeName(Connection connection, String catalogTreeName)
			throws InternalErrorException;

	public Collection<CatalogTreeNodeTO> findRootByCatalogTreeName(Connection connection, String catalogTreeName)
			throws InternalErrorException;

	public Collection<CatalogTreeNodeTO> findChildrenByCatalogTreeNodeId(Connection connection,
			Long parentCatalogTreeNodeId) throws InstanceNotFoundException,
			InternalErrorException;
	
	public CatalogTreeNodeTO findParentByCatalogTreeNodeId(Connection connection, 
			Long childCatalogTreeNodeId) throws InstanceNotFoundException, InternalErrorException;

	public void update(Connection connection, CatalogTreeNodeTO catalogTreeNodeTO)
			throws InstanceNotFoundException, InternalErrorException;

	public void remove(Connection connection, Long catalogTreeNodeId)
			throws InstanceNotFoundException, InternalErrorException;

	/**
	 * No InstanceNotFoundException is declared here, unlike remove, so a tree name with no nodes
	 * cannot be reported through it.
	 */
	public void removeByCatalogTreeName(Connection connection, String catalogTreeName)
			throws InternalErrorException;
}
