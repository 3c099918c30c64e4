/*
 * Declares the product item persistence operations: create, lookup by item id, by one product id
 * or by several, update, and three kinds of removal, each run on a Connection the caller passes
 * in. Only findById, update and remove declare InstanceNotFoundException; the others signal
 * failure through InternalErrorException alone.
 */
package com.cynoro.tahiti.model.business.productitem.dao;

import com.cynoro.tahiti.model.business.productitem.to.ProductItemTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLProductItemDAO {

    public ProductItemTO create(Connection connection, ProductItemTO productItemTO) 
        throws InternalErrorException;
    
    public ProductItemTO findById(Connection connection, Long productItemId) 
        throws InternalErrorException, InstanceNotFoundException;
    
    public Collection<ProductItemTO> findByProductId(Connection connection, Long productId)
        throws InternalErrorException;

    /**
     * AbstractSQLProductItemDAO answers a null or empty id collection with an empty list, without
     * a query.
     */
    public Collection<ProductItemTO> findByProductIds(Connection connection, Collection<Long> productIds)
        throws InternalErrorException;

    public void update(Connection connection, ProductItemTO productItemTO) 
        throws InstanceNotFoundException, InternalErrorException;
    
    public void remove(Connection connection, Long productItemId) 
        throws InstanceNotFoundException, InternalErrorException;
    
    public void removeByProductId(Connection connection, Long productId)
        throws InternalErrorException;
    
    public void removeAll(Connection connection)
        throws InternalErrorException;

}
