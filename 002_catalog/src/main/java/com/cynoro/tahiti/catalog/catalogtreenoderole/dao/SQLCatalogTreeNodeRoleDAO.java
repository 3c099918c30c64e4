package com.cynoro.tahiti.catalog.catalogtreenoderole.dao;

import com.cynoro.tahiti.catalog.catalogtreenoderole.to.CatalogTreeNodeRoleTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * The Interface SQLCatalogTreeNodeRoleDAO.
 */
public interface SQLCatalogTreeNodeRoleDAO extends SQLGenericDAO<Long, CatalogTreeNodeRoleTO> {

	/**
	 * Find by Catalog Tree Node Id.
	 *
	 * @param connection
	 *            the connection
	 * @param catalogTreeNodeId
	 *            the Catalog Tree Node id
	 * @return the collection
	 * @throws InstanceNotFoundException
	 *             the instance not found exception
	 * @throws InternalErrorException
	 *             the internal error exception
	 */
	public Collection<CatalogTreeNodeRoleTO> findByCatalogTreeNodeId(
			Connection connection, Long catalogTreeNodeId)
			throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Update checking duplicates.
	 *
	 * @param connection
	 *            the connection
	 * @param catalogTreeNodeRoleTo
	 *            the Catalog Tree Node role to
	 * @throws InstanceNotFoundException
	 *             the instance not found exception
	 * @throws DuplicateInstanceException
	 *             the duplicate instance exception
	 * @throws InternalErrorException
	 *             the internal error exception
	 */
	public void updateCheckingDuplicates(Connection connection,
			CatalogTreeNodeRoleTO catalogTreeNodeRoleTo)
			throws InstanceNotFoundException, DuplicateInstanceException,
			InternalErrorException;

}
