/*
 * Deletes a product by removing its items and subscription dependencies and then the product row,
 * all on the given transactional connection. It then asks the CAS connector to delete the
 * subscription keyed by the product id in string form. That remote call runs only after all three
 * database removals have succeeded.
 */
package com.cynoro.tahiti.model.business.productfacade.plain.actions;

import com.cynoro.cas.connector.casconnectorfacade.delegate.CASConnectorFacadeDelegate;
import com.cynoro.cas.connector.casconnectorfacade.delegate.CASConnectorFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.product.dao.SQLProductDAO;
import com.cynoro.tahiti.model.business.product.dao.SQLProductDAOFactory;
import com.cynoro.tahiti.model.business.productitem.dao.SQLProductItemDAO;
import com.cynoro.tahiti.model.business.productitem.dao.SQLProductItemDAOFactory;
import com.cynoro.tahiti.model.business.subscriptiondependencies.dao.SQLSubscriptionDependenciesDAO;
import com.cynoro.tahiti.model.business.subscriptiondependencies.dao.SQLSubscriptionDependenciesDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeleteProductAction implements TransactionalPlainAction<Object> {
    /**
     * Used only to report failures of the CAS connector call.
     */
    private final Logger logger = LoggerFactory.getLogger(DeleteProductAction.class);
    private Long productId;
    public DeleteProductAction(Long productId) {
        this.productId = productId;
    }

    /**
     * @see TransactionalPlainAction
     */
    @Override
    public Object execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
        SQLProductDAO sqlProductDAO = SQLProductDAOFactory.getDAO();
        SQLProductItemDAO sqlProductItemDAO = SQLProductItemDAOFactory.getDAO();
        SQLSubscriptionDependenciesDAO sqlSubscriptionDependenciesDAO = SQLSubscriptionDependenciesDAOFactory.getDAO();

        // Child rows keyed by the product id go first, and the product row itself is removed last;
        // an InstanceNotFoundException from any step propagates and stops the sequence.
        sqlProductItemDAO.removeByProductId(connection.getConnection(), productId);
        sqlSubscriptionDependenciesDAO.removeByProductId(connection.getConnection(), productId);
        sqlProductDAO.remove(connection.getConnection(), productId);

        // Any exception from the CAS connector, including runtime ones, is caught and only logged
        // as a warning with its class and message, so a CAS failure never fails this action or
        // hides the database removals from the caller.
        try {
            CASConnectorFacadeDelegate casConnectorFacadeDelegate = CASConnectorFacadeDelegateFactory.getDelegate();
            casConnectorFacadeDelegate.deleteSubscription(productId.toString());
        } catch(Exception e) {
            logger.warn("CAS Connector reported an exception trying calling deleteSubscription operation for the id " +
                        productId + ". " + e.getClass() + ": " + e.getMessage());
        }

        // No result is produced, so null is returned.
        return null;
    }
}
