/*
 * Keeps links between catalog tree nodes and roles on top of the generic SQL DAO base, and lets
 * writes through only by the duplicate-checking variants; plain create and update always throw
 * InternalErrorException. Both checking methods call a private check that loads every link of the
 * node through findByCatalogTreeNodeId and refuses the write when another row of that node already
 * holds the same role. An empty lookup comes back as InstanceNotFoundException, which the check
 * reads as "no clash". Every call works on the caller's Connection.
 */
package com.cynoro.tahiti.catalog.catalogtreenoderole.dao;

import com.cynoro.tahiti.catalog.catalogtreenoderole.to.CatalogTreeNodeRoleTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;

/**
 * The Class StandardSQLCatalogTreeNodeRoleDAO.
 */
public class StandardSQLCatalogTreeNodeRoleDAO extends
		IGSQLGenericDAO<Long, CatalogTreeNodeRoleTO> implements
		SQLCatalogTreeNodeRoleDAO {

	/**
	 * Instantiates a new standard sql catalog tree node role dao.
	 */
	public StandardSQLCatalogTreeNodeRoleDAO() {
		super(CatalogTreeNodeRoleTO.class);

	}

	/* (non-Javadoc)
	 * @see com.cynoro.tahiti.catalog.catalogtreenoderole.dao.SQLCatalogTreeNodeRoleDAO#create(java.sql.Connection, com.cynoro.tahiti.catalog.catalogtreenoderole.to.CatalogTreeNodeRoleTO)
	 */
	@Override
	public CatalogTreeNodeRoleTO create(Connection connection,
			CatalogTreeNodeRoleTO catalogTreeNodeRoleTO)
			throws InternalErrorException {
		// Plain create is refused; createCheckingDuplicates reaches the base by calling
		// super.create, so it does not pass through this override.
		throw new InternalErrorException(new Exception("Not supported"));
	}

	/* (non-Javadoc)
	 * @see com.cynoro.tahiti.catalog.catalogtreenoderole.dao.SQLCatalogTreeNodeRoleDAO#createCheckingDuplicates(java.sql.Connection, com.cynoro.tahiti.catalog.catalogtreenoderole.to.CatalogTreeNodeRoleTO)
	 */
	@Override
	public CatalogTreeNodeRoleTO createCheckingDuplicates(
			Connection connection, CatalogTreeNodeRoleTO catalogTreeNodeRoleTO)
			throws DuplicateInstanceException, InternalErrorException {

		Collection<CatalogTreeNodeRoleTO> roles = new ArrayList<CatalogTreeNodeRoleTO>();
		
		// Example: node 7 holds role 3 in row 10; a new link (node 7, role 3) is rejected, while
		// (node 7, role 4) is created.
		if (IsCatalogTreeNodeRoleUpdatable(connection, catalogTreeNodeRoleTO)) {
			return (super.create(connection,
					catalogTreeNodeRoleTO));
		}
		else {
			throw new DuplicateInstanceException(catalogTreeNodeRoleTO,
					CatalogTreeNodeRoleTO.class.getName());
		}
	}

	/* (non-Javadoc)
	 * @see com.cynoro.tahiti.catalog.catalogtreenoderole.dao.SQLCatalogTreeNodeRoleDAO#update(java.sql.Connection, com.cynoro.tahiti.catalog.catalogtreenoderole.to.CatalogTreeNodeRoleTO)
	 */
	@Override
	public void update(Connection connection,
			CatalogTreeNodeRoleTO catalogTreeNodeRoleTO)
			throws InternalErrorException {
		// Plain update is refused too; updateCheckingDuplicates reaches the base by calling
		// super.update.
		throw new InternalErrorException(new Exception("Not supported"));
	}

	/* (non-Javadoc)
	 * @see com.cynoro.tahiti.catalog.catalogtreenoderole.dao.SQLCatalogTreeNodeRoleDAO#updateCheckingDuplicates(java.sql.Connection, com.cynoro.tahiti.catalog.catalogtreenoderole.to.CatalogTreeNodeRoleTO)
	 */
	@Override
	public void updateCheckingDuplicates(Connection connection,
			CatalogTreeNodeRoleTO catalogTreeNodeRoleTO)
			throws InternalErrorException, DuplicateInstanceException,
			InstanceNotFoundException {

		if (IsCatalogTreeNodeRoleUpdatable(connection, catalogTreeNodeRoleTO)) {
			// Passing the check means that no other row of this node holds the target role, so a
			// row may keep its own role or move to one that is free.
			super.update(connection, catalogTreeNodeRoleTO);
		} else {
			throw new DuplicateInstanceException(catalogTreeNodeRoleTO,
					CatalogTreeNodeRoleTO.class.getName());
		}
	}

	/* (non-Javadoc)
	 * @see com.cynoro.tahiti.catalog.catalogtreenoderole.dao.SQLCatalogTreeNodeRoleDAO#findByCatalogTreeNodeId(java.sql.Connection, java.lang.Long)
	 */
	@Override
	public Collection<CatalogTreeNodeRoleTO> findByCatalogTreeNodeId(
			Connection connection, Long catalogTreeNodeId)
			throws InstanceNotFoundException, InternalErrorException 
	{

		Collection<CatalogTreeNodeRoleTO> CatalogTreeNodeRoleTOs = super
				.findByAttrName(connection, "catalogTreeNodeId",
						catalogTreeNodeId);

		// An empty result is turned into an exception rather than an empty collection, so callers
		// that can see "none" must catch it, as the updatable check does.
		if (CatalogTreeNodeRoleTOs.isEmpty()) {
			throw new InstanceNotFoundException(catalogTreeNodeId,
					CatalogTreeNodeRoleTO.class.getName());
		} else {
			return CatalogTreeNodeRoleTOs;
		}

	}

	/**
	 * Checks if is Catalog Tree Node role updatable.
	 *
	 * @param connection
	 *            the connection
	 * @param catalogtreeNodeRoleToParam
	 *            the role to
	 * @return true, if is role updatable
	 * @throws InternalErrorException
	 *             the internal error exception
	 */
	private boolean IsCatalogTreeNodeRoleUpdatable(Connection connection,
			CatalogTreeNodeRoleTO catalogtreeNodeRoleToParam)
			throws InternalErrorException {

		Collection<CatalogTreeNodeRoleTO> catalogTreeNodeRoleTOs = new ArrayList<CatalogTreeNodeRoleTO>();

		try {
			// The lookup filters by node id only; the role is matched in memory below.
			catalogTreeNodeRoleTOs = findByCatalogTreeNodeId(connection,
					catalogtreeNodeRoleToParam.getCatalogTreeNodeId());
		} catch (InstanceNotFoundException e) {
			// The node has no links yet, so nothing can clash.
			return true;
		}

		for (CatalogTreeNodeRoleTO aux : catalogTreeNodeRoleTOs) {
			// compareTo compares the Long role ids by value, not by reference.
			if (aux.getRoleId().compareTo(catalogtreeNodeRoleToParam.getRoleId()) == 0) {
				
				// The first row with the same role decides the result: the same id means the row
				// being written keeps its own role, while any other id is a second link, e.g. row
				// 10 (node 7, role 3) stops row 11 from changing to role 3.
				if (aux.getId().equals(catalogtreeNodeRoleToParam.getId()))	return true;
				
				else	return false;
			}
		}

		// No row of this node holds the role.
		return true;
	}
}
