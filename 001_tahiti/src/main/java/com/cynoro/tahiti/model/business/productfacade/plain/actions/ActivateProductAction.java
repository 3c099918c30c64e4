/*
 * Sets a product's active flag to true through the SQL product DAO, using the JDBC connection of
 * the DataConnection it is given.
 */
package com.cynoro.tahiti.model.business.productfacade.plain.actions;

import com.cynoro.tahiti.model.business.product.dao.SQLProductDAO;
import com.cynoro.tahiti.model.business.product.dao.SQLProductDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class ActivateProductAction implements TransactionalPlainAction<Object> {

    private Long productId;
    
    public ActivateProductAction(Long productId) {
        this.productId = productId;
    }

    /**
     * The DAO call does the whole job; the action has no result of its own, so it returns null,
     * and an unknown product id surfaces as whatever the DAO throws among the declared exceptions.
     */
    @Override
    public Object execute(DataConnection dataConnection)
        throws InstanceNotFoundException, InternalErrorException {
        
        SQLProductDAO productDAO = SQLProductDAOFactory.getDAO();
        
        productDAO.updateActiveAttr(
            dataConnection.getConnection(), productId, true);
        
        return null;
        
    }
}
