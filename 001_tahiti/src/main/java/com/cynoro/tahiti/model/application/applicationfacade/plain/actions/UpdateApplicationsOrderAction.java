/*
 * Replaces the whole application order table with the given entries in one transaction. It then
 * deletes application containers that are no longer referenced, refreshes the product and package
 * caches, and broadcasts a change notification. The steps depend on their order: the old order
 * rows are removed before the new ones are created, and cleanup and cache refresh run only after
 * the new order is written.
 */
package com.cynoro.tahiti.model.application.applicationfacade.plain.actions;

import com.cynoro.tahiti.model.application.application.dao.SQLApplicationDAO;
import com.cynoro.tahiti.model.application.application.dao.SQLApplicationDAOFactory;
import com.cynoro.tahiti.model.application.applicationorder.dao.SQLApplicationOrderDAO;
import com.cynoro.tahiti.model.application.applicationorder.dao.SQLApplicationOrderDAOFactory;
import com.cynoro.tahiti.model.application.applicationorder.to.ApplicationOrderTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.notifier.ChangesNotifier;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;

public class UpdateApplicationsOrderAction implements
        TransactionalPlainAction<Object> {

    private Collection<ApplicationOrderTO> applicationOrderTOs;

    public UpdateApplicationsOrderAction(
            Collection<ApplicationOrderTO> applicationOrderTOs) {
        this.applicationOrderTOs = applicationOrderTOs;
    }

    public Object execute(DataConnection connection)
            throws InternalErrorException {
        ProductFacadeDelegate productFacadeDelegate = ProductFacadeDelegateFactory
                .getDelegate();
        PackageFacadeDelegate packageFacadeDelegate = PackageFacadeDelegateFactory
                .getDelegate();
        SQLApplicationOrderDAO sqlApplicationOrderDAO = SQLApplicationOrderDAOFactory
                .getDAO();
        SQLApplicationDAO sqlApplicationDAO = SQLApplicationDAOFactory
                .getDAO();
        Collection<ApplicationOrderTO> result = new ArrayList<ApplicationOrderTO>();
        // Every existing order row is dropped first, so the call is a full replacement rather than
        // a merge. Passing null or an empty collection leaves no order rows at all.
        sqlApplicationOrderDAO.removeAll(connection.getConnection());
        // Collects the appId of every created entry so the container cleanup below knows which
        // applications are still in use. A duplicate appId is simply added twice.
        Collection<Object> usedAppIds = new ArrayList<Object>();
        if (!CollectionUtils.emptyOrNull(applicationOrderTOs)) {
            for (ApplicationOrderTO applicationOrderTO : applicationOrderTOs) {
                result.add(sqlApplicationOrderDAO.create(
                        connection.getConnection(), applicationOrderTO));
                usedAppIds.add(applicationOrderTO.getAppId());
            }
        }
        // With null or empty input, usedAppIds is empty, so the DAO is asked to clean up with no
        // application marked as in use.
        sqlApplicationDAO.deleteUnusedContainers(connection.getConnection(),
                usedAppIds);
        // The caches are refreshed after the database changes so that they reflect the new order
        // and any deleted containers.
        productFacadeDelegate.refreshCache();
        packageFacadeDelegate.refreshCache();
        ChangesNotifier changesNotifier = ChangesNotifier.getInstance();
        changesNotifier.notifyUpdateApplicationsOrder();
        // Returns the TOs as the DAO created them, in input order, not the objects passed in.
        return result;
    }

}
