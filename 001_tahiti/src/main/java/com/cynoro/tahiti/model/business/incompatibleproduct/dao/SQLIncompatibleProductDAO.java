/*
 * Declares the data-access operations for incompatible-product records: besides the generic ones
 * inherited from SQLGenericDAO, it finds or removes them by product id, always through a JDBC
 * Connection the caller supplies.
 */
package com.cynoro.tahiti.model.business.incompatibleproduct.dao;

import com.cynoro.tahiti.model.business.incompatibleproduct.to.IncompatibleProductTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * The Interface SQLIncompatibleProductDAO.
 */
public interface SQLIncompatibleProductDAO extends SQLGenericDAO<Long, IncompatibleProductTO> {

    Collection<IncompatibleProductTO> findByProductId(Connection connection, Long productId) throws InternalErrorException;
    /**
     * Takes several product ids in one call instead of one id at a time.
     */
    Collection<IncompatibleProductTO> findByProductIds(Connection connection, Collection<Long> ids) throws InternalErrorException;
    void removeByProductId(Connection connection, Long productId) throws InternalErrorException;
}
