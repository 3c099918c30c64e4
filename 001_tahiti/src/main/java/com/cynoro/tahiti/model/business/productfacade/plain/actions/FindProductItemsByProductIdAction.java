/*
 * Returns the product items of a product id directly from the item DAO on the action's connection,
 * without converting them.
 */
package com.cynoro.tahiti.model.business.productfacade.plain.actions;

import com.cynoro.tahiti.model.business.productitem.dao.SQLProductItemDAO;
import com.cynoro.tahiti.model.business.productitem.dao.SQLProductItemDAOFactory;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindProductItemsByProductIdAction
	implements NonTransactionalPlainAction< Collection<ProductItemTO> >
{
    /**
     * The product whose items are listed. It is set once in the constructor.
     */
    private Long productId;

    public FindProductItemsByProductIdAction(Long productId) 
    {
        this.productId = productId;
    }

    @Override
    public Collection<ProductItemTO> execute(DataConnection connection) 
    throws InternalErrorException
    {
        SQLProductItemDAO sqlProductItemDAO = SQLProductItemDAOFactory.getDAO();
    	// Only `InternalErrorException` is declared. An unknown product id therefore cannot
    	// surface here as `InstanceNotFoundException`.
    	Collection<ProductItemTO> productItemTOs = sqlProductItemDAO.findByProductId(connection.getConnection(), productId);
        return productItemTOs;
    }    
}
