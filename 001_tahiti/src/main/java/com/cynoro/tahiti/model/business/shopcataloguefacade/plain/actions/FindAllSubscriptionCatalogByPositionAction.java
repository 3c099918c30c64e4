/*
 * Non-transactional action that reads every catalogue row, in the order the DAO's
 * findAllByPosition gives them, over the connection it is handed.
 */
package com.cynoro.tahiti.model.business.shopcataloguefacade.plain.actions;

import com.cynoro.tahiti.model.business.subscriptioncatalog.dao.SQLSubscriptionCatalogDAO;
import com.cynoro.tahiti.model.business.subscriptioncatalog.dao.SQLSubscriptionCatalogDAOFactory;
import com.cynoro.tahiti.model.business.subscriptioncatalog.to.SubscriptionCatalogTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAllSubscriptionCatalogByPositionAction implements NonTransactionalPlainAction {

    @Override
    public Object execute(DataConnection connection) throws InternalErrorException {
        SQLSubscriptionCatalogDAO sqlSubscriptionCatalogDAO = SQLSubscriptionCatalogDAOFactory.getDAO();
        // The action is declared without a type argument, so it returns Object, and the caller
        // must cast the result back to the collection.
        Collection<SubscriptionCatalogTO> subscriptionCatalogTOs = sqlSubscriptionCatalogDAO.findAllByPosition(connection.getConnection());
        return subscriptionCatalogTOs;
    }
}
