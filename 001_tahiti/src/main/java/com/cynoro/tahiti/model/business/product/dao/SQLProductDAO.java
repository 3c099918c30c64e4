/*
 * DAO contract for products in which every operation takes the JDBC Connection to use instead of
 * owning one. Besides the generic key operations, it offers lookups by id set, by tag tree node
 * and by date or active state, plus a targeted update of the active flag.
 */
package com.cynoro.tahiti.model.business.product.dao;

import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Collection;

public interface SQLProductDAO extends SQLGenericDAO<Long, ProductTO> {

	/**
	 * The tests read the newly assigned id from the returned object, not from the argument.
	 */
	public ProductTO create(Connection con, ProductTO productTO) throws InternalErrorException;

	/**
	 * Throws InstanceNotFoundException when no product has the id, and the remove test depends on
	 * this.
	 */
	public ProductTO findById(Connection con, Long id) throws InternalErrorException, InstanceNotFoundException;

	public Collection<ProductTO> findByIds(Connection connection, Collection<Long> productIds) throws InternalErrorException;

	@Override
	public Collection<ProductTO> findAll(Connection con) throws InternalErrorException ;

	public Collection<ProductTO> findActive(Connection connection, Calendar date) throws InternalErrorException;

	public Collection<ProductTO> findByTagTreeNodeId(Connection connection, Long tagTreeNodeId) throws InternalErrorException;

	public Collection<ProductTO> findByTagTreeNodeIds(Connection connection, Collection<Long> tagTreeNodeIds) throws InternalErrorException;

	public Collection<ProductTO> findActiveByTagTreeNodeIdsOrNull(Connection con, Collection<Long> tagTreeNodeIds, Calendar date) throws InternalErrorException;

	public Collection<ProductTO> findActiveByTagTreeNodeId(Connection con, Long tagTreeNodeId, Calendar date) throws InternalErrorException;

	public Collection<ProductTO> findActiveWithoutTagTreeNodeId(Connection con, Calendar date) throws InternalErrorException;

	/**
	 * The test expects exactly the products whose start lies before the given date and whose
	 * finish lies after it.
	 */
	public Collection<ProductTO> findByDate(Connection con, Calendar date) throws InternalErrorException;

	public void update(Connection con, ProductTO productTO) throws InternalErrorException, InstanceNotFoundException;

	/**
	 * Changes only the active flag; the test checks that every other field is unchanged after two
	 * toggles.
	 */
	public void updateActiveAttr(Connection connection, Long productId, boolean active) throws InternalErrorException, InstanceNotFoundException;

	public void remove(Connection con, Long id) throws InternalErrorException, InstanceNotFoundException;

	@Override
	public void removeAll(Connection connection) throws InternalErrorException;

}
