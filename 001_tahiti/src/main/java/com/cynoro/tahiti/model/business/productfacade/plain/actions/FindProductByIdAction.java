/*
 * Loads a single product by id through the product DAO on the action's connection and returns it
 * unchanged.
 */
package com.cynoro.tahiti.model.business.productfacade.plain.actions;

import com.cynoro.tahiti.model.business.product.dao.SQLProductDAO;
import com.cynoro.tahiti.model.business.product.dao.SQLProductDAOFactory;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindProductByIdAction
	implements NonTransactionalPlainAction<ProductTO>
{
    private Long productId;

    public FindProductByIdAction(Long productId) 
    {
        this.productId = productId;
    }

    @Override
    public ProductTO execute(DataConnection connection) 
    throws InstanceNotFoundException, InternalErrorException 
    {
        SQLProductDAO sqlProductDAO = SQLProductDAOFactory.getDAO();
        // The DAO is the only call in `execute` that can raise the declared
        // `InstanceNotFoundException`, so an unknown id fails there.
        ProductTO productTO = sqlProductDAO.findById(connection.getConnection(), productId);
        return productTO;
    }    
}
