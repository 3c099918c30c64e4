/*
 * Batch job that finds the sessions which have become inactive for the configured number of days
 * and deactivates those whose current enabled purchases are all free. Each candidate is checked
 * through the purchase, product and package facades, and then deactivated through the accounting
 * facade, all built over the same DataConnection. A failure on one session is logged and the loop
 * moves on, so one bad session does not stop the rest. The method returns every session found,
 * whether or not it was deactivated.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionDisabledException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionInactiveException;
import com.cynoro.tahiti.model.accounting.usersession.dao.SQLUserSessionDAO;
import com.cynoro.tahiti.model.accounting.usersession.dao.SQLUserSessionDAOFactory;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Action class that deactivates the current sessions that have been inactive for the last N days, as long as
 * all of their purchases are free
 *
 * N is the number of days of inactivity required for the scanner to consider the session inactive
 */
public class DeactivateInactiveSessionAccountingsAction implements TransactionalPlainAction<Collection<UserSessionTO>> {

    /**
     * Logs the count of candidates, each deactivation, each skipped paid session and each
     * per-session error.
     */
    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Inactivity threshold in days, passed unchanged to the DAO query that selects candidates.
     */
    private int inactiveDays;

    public DeactivateInactiveSessionAccountingsAction(int inactiveDays) {
        this.inactiveDays = inactiveDays;
    }

    @Override
    public Collection<UserSessionTO> execute(DataConnection dataConnection) throws InternalErrorException {
        AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(dataConnection));
        SQLUserSessionDAO sqlUserSessionDAO = SQLUserSessionDAOFactory.getDAO();
        // Reference instant the inactivity window is measured back from.
        Calendar now = CalendarUtils.getCalendar();

        //Find all of the current inactive session accountings that have been inactive for more than N days
        Collection<UserSessionTO> inactiveUserSessionTOs = sqlUserSessionDAO.findNewInactive(dataConnection.getConnection(),
                now,
                inactiveDays);

        logger.info("Found {} inactive sessions", inactiveUserSessionTOs.size());

        String sessionAccountingId;
        // Sessions with any paid purchase are logged and left active.
        for(UserSessionTO userSessionTO : inactiveUserSessionTOs){
            sessionAccountingId = userSessionTO.getSessionAccountingTO().getSessionAccountingId();
            if(isFreeUser(dataConnection, sessionAccountingId)){
                try {
                    // The facade rejects sessions that are disabled or already inactive; those
                    // cases arrive as the two exceptions below.
                    accountingFacadeDelegate.deactivateSessionAccounting(sessionAccountingId);
                    logger.info("Deactivated user: " + sessionAccountingId);
                } catch (InstanceNotFoundException infe) {
                    // The id is joined into the message string and the exception message fills the
                    // single {} placeholder.
                    logger.error("Error deactivating session " + sessionAccountingId +
                            ". Session not found: {}", infe.getMessage());
                    //Continue to the next session
                } catch (SessionInactiveException e) {
                    logger.error("Error deactivating session " + sessionAccountingId +
                            ". Session already inactive: {}", e.getMessage());
                    //Continue to the next session
                } catch (SessionDisabledException e) {
                    logger.error("Error deactivating session " + sessionAccountingId +
                            ". Session disabled: {}", e.getMessage());
                    //Continue to the next session
                }
            }
            else{
                logger.info("Can not deactivate " + sessionAccountingId +  " because it has purchases of non free " +
                        "products/packages");
            }

        }
        // These TOs were read before the loop and are not updated here, so they do not show which
        // sessions were deactivated or their new state.
        return inactiveUserSessionTOs;
    }

    /**
     * A session with no current enabled purchases counts as free; the first paid purchase ends the
     * scan with false.
     */
    private boolean isFreeUser(DataConnection dataConnection, String sessionAccountingId) throws InternalErrorException {
        AdminPurchaseFacadeDelegate purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(dataConnection));
        Collection<PurchaseTO> purchaseTOs = purchaseFacadeDelegate.findCurrentEnabledPurchasesBySessionAccountingId(sessionAccountingId);
        for(PurchaseTO purchaseTO : purchaseTOs){
            if(!isFreePurchase(dataConnection, purchaseTO)){
                return false;
            }
        }
        return true;
    }

    /**
     * A purchase is free only if its product, or when it has no product its package, has a null or
     * zero price. Example: 0.00 becomes 0.0f and counts as free, while 0.5 does not.
     */
    private boolean isFreePurchase(DataConnection dataConnection, PurchaseTO purchaseTO) throws InternalErrorException {
        ProductFacadeDelegate productFacadeDelegate =
                ProductFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(dataConnection));
        PackageFacadeDelegate packageFacadeDelegate =
                PackageFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(dataConnection));

        try{
            // When a product id is set, the product decides and any package id is ignored.
            if(purchaseTO.getProductId() != null){
                ProductTO productTO = productFacadeDelegate.findProductById(purchaseTO.getProductId());
                if(productTO.getPrice() != null && productTO.getPrice().floatValue() != 0){
                    return false;
                }
            }
            else{
                //A purchase with neither product nor package is not considered free
                if(purchaseTO.getPackageId() == null){
                    return false;
                }
                BasicPackageTO packageTO = packageFacadeDelegate.findBasicPackageById(purchaseTO.getPackageId());
                if(packageTO.getPrice() != null && packageTO.getPrice().floatValue() != 0){
                    return false;
                }
            }
        }
        catch(InstanceNotFoundException infe){
            //The product or package does not exist, so the purchase is not considered free
            return false;
        }
        // Reached only when the referenced product or package exists and has no non-zero price.
        return true;
    }
}
