/*
 * Marks one product as inactive by setting its active flag to false through the product DAO on the
 * caller's connection. The product row and its child rows are left in place.
 */
package com.cynoro.tahiti.model.business.productfacade.plain.actions;

import com.cynoro.tahiti.model.business.product.dao.SQLProductDAO;
import com.cynoro.tahiti.model.business.product.dao.SQLProductDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeactivateProductAction implements TransactionalPlainAction<Object> {

    private Long productId;

    public DeactivateProductAction(Long productId) {
        this.productId = productId;
    }

    /**
     * @see TransactionalPlainAction
     */
    @Override
    public Object execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
        SQLProductDAO sqlProductDAO = SQLProductDAOFactory.getDAO();
        // An InstanceNotFoundException from the DAO propagates to the caller; the action has no
        // result, so it returns null.
        sqlProductDAO.updateActiveAttr(connection.getConnection(), productId, false);
        return null;
    }
}
