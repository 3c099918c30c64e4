/*
 * Non-transactional action that returns the subscription dependencies the DAO finds for one
 * product id, read over the connection it is handed.
 */
package com.cynoro.tahiti.model.business.shopcataloguefacade.plain.actions;

import com.cynoro.tahiti.model.business.subscriptiondependencies.dao.SQLSubscriptionDependenciesDAO;
import com.cynoro.tahiti.model.business.subscriptiondependencies.dao.SQLSubscriptionDependenciesDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindSubscriptionsDependenciesByProductIdAction implements NonTransactionalPlainAction {

    private Long productId;

    public FindSubscriptionsDependenciesByProductIdAction(Long productId) {
        this.productId = productId;
    }

    @Override
    public Object execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
        SQLSubscriptionDependenciesDAO sqlSubscriptionDependenciesDAO = SQLSubscriptionDependenciesDAOFactory.getDAO();
        // The product id goes to the DAO as given, null included; InstanceNotFoundException from
        // the DAO is passed on to the caller.
        return sqlSubscriptionDependenciesDAO.findByProductId(connection.getConnection(), productId);
    }
}
