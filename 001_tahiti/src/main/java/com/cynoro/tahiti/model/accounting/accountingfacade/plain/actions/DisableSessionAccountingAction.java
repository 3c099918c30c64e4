/*
 * Disables one session accounting record together with its current purchases, then returns the
 * user session for that record. execute loads the record, rejects it if it is inactive or already
 * disabled, and saves it as disabled. It then disables every current enabled purchase before
 * cancelling each one, and finally looks up the user session. The purchase delegate is built over
 * the same connection as the DAOs, so all of this work runs on that one connection.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionDisabledException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionInactiveException;
import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAOFactory;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.accounting.usersession.dao.SQLUserSessionDAO;
import com.cynoro.tahiti.model.accounting.usersession.dao.SQLUserSessionDAOFactory;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchasefacade.exceptions.PurchaseAlreadyCancelledException;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Collection;

public class DisableSessionAccountingAction implements
        TransactionalPlainAction<UserSessionTO> {

    private String sessionAccountingId;


    public DisableSessionAccountingAction(String sessionAccountingId) {
        this.sessionAccountingId = sessionAccountingId;
    }


    public UserSessionTO execute(DataConnection connection)
            throws SessionInactiveException, SessionDisabledException,
            InstanceNotFoundException, InternalErrorException {
        AdminPurchaseFacadeDelegate purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory
                .getDelegate(new PlainFacadeDataSource(connection));

        SQLUserSessionDAO sqlUserSessionDAO = SQLUserSessionDAOFactory
                .getDAO();
        SQLSessionAccountingDAO sqlSessionAccountingDAO = SQLSessionAccountingDAOFactory
                .getDAO();

        SessionAccountingTO sessionAccountingTO = sqlSessionAccountingDAO
                .findById(connection.getConnection(), sessionAccountingId);
        // Inactive is tested first, so a session that is both inactive and disabled raises
        // SessionInactiveException; either exception is thrown before the record or any purchase
        // is changed.
        if (sessionAccountingTO.getInactive()) {
            throw new SessionInactiveException(sessionAccountingTO);
        }
        if (sessionAccountingTO.getDisabled()) {
            throw new SessionDisabledException(sessionAccountingTO);
        }

        // The session is saved as disabled before any purchase is touched.
        sessionAccountingTO.setDisabled(true);
        sqlSessionAccountingDAO.update(connection.getConnection(),
                sessionAccountingTO);

        // The collection is fetched once and used by both loops; when it is empty, execute goes
        // straight to the user session lookup.
        Collection<PurchaseTO> purchaseTOs = purchaseFacadeDelegate
                .findCurrentEnabledPurchasesBySessionAccountingId(sessionAccountingId);

        // Every purchase is disabled before any cancellation starts, so the two phases never
        // interleave.
        for (PurchaseTO purchaseTO : purchaseTOs) {
            purchaseFacadeDelegate.disableByPurchaseId(purchaseTO
                    .getPurchaseId());
        }

        for (PurchaseTO purchaseTO : purchaseTOs) {
            try {
                // When a purchase is already cancelled, the exception is swallowed and the loop
                // goes on to cancel the remaining purchases.
                purchaseFacadeDelegate.cancelPurchase(purchaseTO
                        .getPurchaseId(), false);
            } catch (PurchaseAlreadyCancelledException e) {
                // Already cancelled purchases are ignored.
            }
        }

        // The result comes from the user session DAO, looked up by session accounting id after all
        // of the changes above.
        return sqlUserSessionDAO.findBySessionAccountingId(connection
                .getConnection(), sessionAccountingId);
    }
}
