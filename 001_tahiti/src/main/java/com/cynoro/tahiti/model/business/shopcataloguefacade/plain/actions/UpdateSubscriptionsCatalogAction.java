/*
 * Transactional action that replaces the whole catalogue: it removes every row, then creates one
 * row per given entry, and returns the created entries in input order.
 */
package com.cynoro.tahiti.model.business.shopcataloguefacade.plain.actions;

import com.cynoro.tahiti.model.business.subscriptioncatalog.dao.SQLSubscriptionCatalogDAO;
import com.cynoro.tahiti.model.business.subscriptioncatalog.dao.SQLSubscriptionCatalogDAOFactory;
import com.cynoro.tahiti.model.business.subscriptioncatalog.to.SubscriptionCatalogTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;

public class UpdateSubscriptionsCatalogAction implements TransactionalPlainAction {

    private Collection<SubscriptionCatalogTO> subscriptionCatalogTOs;

    public UpdateSubscriptionsCatalogAction(Collection<SubscriptionCatalogTO> subscriptionCatalogTOs) {
        this.subscriptionCatalogTOs = subscriptionCatalogTOs;
    }

    @Override
    public Object execute(DataConnection connection) throws InternalErrorException {

        SQLSubscriptionCatalogDAO sqlSubscriptionCatalogDAO = SQLSubscriptionCatalogDAOFactory.getDAO();
        Collection<SubscriptionCatalogTO> result = new ArrayList<SubscriptionCatalogTO>();
        // Removing first means the catalogue afterwards holds exactly the given entries; a null or
        // empty input leaves it empty, and the result is an empty list.
        sqlSubscriptionCatalogDAO.removeAll(connection.getConnection());
        if (!CollectionUtils.emptyOrNull(subscriptionCatalogTOs)) {
            for (SubscriptionCatalogTO subscriptionCatalogTO : subscriptionCatalogTOs) {
                // Collects what create returns, not the input object, so callers get the stored
                // form of each entry.
                result.add(sqlSubscriptionCatalogDAO.create(connection.getConnection(), subscriptionCatalogTO));
            }
            return result;
        } else {
            return result;
        }
    }
}
