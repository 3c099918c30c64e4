/*
 * Cancels a purchase on the caller's DataConnection and trims everything that hangs off it.
 * execute loads the purchase, rejects one that is already cancelled and expired, and computes a
 * candidate validity end with PurchaseUtils. It then asks the admin facade delegate to stop
 * auto-renewal, which returns a collection of purchases. For each of these it cuts validUntil to
 * the cancellation date, shortens the access rights and shortens and prorates the billings. Only
 * the entry whose id matches the requested purchase is returned, optionally after buying the
 * default package from just after its new end; with no match, InstanceNotFoundException is thrown.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAO;
import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAOFactory;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAO;
import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAOFactory;
import com.cynoro.tahiti.model.business.billing.to.BillingTO;
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAO;
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAOFactory;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchasefacade.exceptions.PurchaseAlreadyCancelledException;
import com.cynoro.tahiti.model.business.subscription.SubscriptionRenovationType;
import com.cynoro.tahiti.model.business.util.PurchaseUtils;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Collection;

public class CancelPurchaseAction implements TransactionalPlainAction<PurchaseTO> {

    private Long purchaseId;
    /**
     * Whether execute may buy the default package after cancelling; the one-argument constructor
     * sets it to true.
     */
    private boolean checkIfPurchaseDefaultPackage;

    public CancelPurchaseAction(Long purchaseId) {
        this.purchaseId = purchaseId;
        this.checkIfPurchaseDefaultPackage = true;
    }

    public CancelPurchaseAction(Long purchaseId, boolean checkIfPurchaseDefaultPackage) {
        this.purchaseId = purchaseId;
        this.checkIfPurchaseDefaultPackage = checkIfPurchaseDefaultPackage;
    }

    @Override
    public PurchaseTO execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException, PurchaseAlreadyCancelledException {
        AdminPurchaseFacadeDelegate purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(
                connection));
        SQLPurchaseDAO sqlPurchaseDAO = SQLPurchaseDAOFactory.getDAO();

        Calendar now = CalendarUtils.getCalendar();
        PurchaseTO purchaseTO = sqlPurchaseDAO.findById(connection.getConnection(), purchaseId);
        // All three conditions must hold for the purchase to count as already cancelled:
        // renovation type NONE, a cancellation date, and a validUntil already past. For example,
        // validUntil yesterday throws, but validUntil tomorrow lets the cancellation run again.
        if (SubscriptionRenovationType.NONE.equals(purchaseTO.getRenovationType()) && purchaseTO.getCancelationDate() != null &&
                purchaseTO.getValidUntil() != null && purchaseTO.getValidUntil().before(now)) {
            throw new PurchaseAlreadyCancelledException(purchaseTO.getPurchaseId());
        }
        // Captured before updatePurchases overwrites validUntil on the stopped purchases.
        Calendar previousValidUntil = purchaseTO.getValidUntil();
        // The smaller of this value and previousValidUntil becomes the threshold for buying the
        // default package.
        Calendar newValidUntil = PurchaseUtils.getValidUntilTime(purchaseTO.getSubscriptionType(), now, purchaseTO, 1);

        // Each returned purchase needs a cancellation date, because the update helpers call
        // before() on it.
        Collection<PurchaseTO> purchaseTOs = purchaseFacadeDelegate.stopAutoRenewalPurchase(purchaseId, false, false);
        for (PurchaseTO stopAutoRenewalPurchaseTO : purchaseTOs) {
            // Per purchase, the order is: purchase row, then its access rights, then its billings.
            updatePurchases(connection, stopAutoRenewalPurchaseTO, now);
            updateAccessRights(connection, stopAutoRenewalPurchaseTO);
            updateBillings(connection, stopAutoRenewalPurchaseTO);
        }
        // This second pass runs only after every returned purchase has been updated, so returning
        // early here skips none of them.
        for (PurchaseTO stopAutoRenewalPurchaseTO : purchaseTOs) {
            if (stopAutoRenewalPurchaseTO.getPurchaseId().equals(purchaseId)) {
                if (checkIfPurchaseDefaultPackage) {
                    // The threshold is the earlier of the old validUntil and the newly computed
                    // one; if one is null, the other is used.
                    purchaseDefaultPackage(connection, stopAutoRenewalPurchaseTO, getMinValidUntil(previousValidUntil, newValidUntil));
                }
                return stopAutoRenewalPurchaseTO;
            }
        }
        // Reached when the collection is empty or holds no purchase with the requested id.
        throw new InstanceNotFoundException(purchaseId, PurchaseTO.class.getName());
    }
    
    private void updatePurchases(DataConnection connection, PurchaseTO purchaseTO, Calendar now) 
    throws InternalErrorException, InstanceNotFoundException {
        SQLPurchaseDAO sqlPurchaseDAO = SQLPurchaseDAOFactory.getDAO();
        
        // Se actualiza la compra para marcarla como dada de baja.
        purchaseTO.setValidUntil(purchaseTO.getCancelationDate());
        sqlPurchaseDAO.update(connection.getConnection(), purchaseTO);
    }
    
    private void updateAccessRights(DataConnection connection, PurchaseTO purchaseTO) 
    throws InternalErrorException, InstanceNotFoundException {
        SQLAccessRightDAO sqlAccessRightDAO = SQLAccessRightDAOFactory.getDAO();
        
        Collection<AccessRightTO> accessRightTOs = sqlAccessRightDAO.findByPurchaseId(connection.getConnection(), purchaseTO.getPurchaseId());
        for (AccessRightTO accessRightTO : accessRightTOs) {
            // Open-ended rights and rights still running after the cancellation date are shortened.
            // The others keep their finish time.
            if (accessRightTO.getFinishTime() == null || purchaseTO.getCancelationDate().before(accessRightTO.getFinishTime())) {
                Calendar cancelationDate = CalendarUtils.getCalendar(purchaseTO.getCancelationDate());
                // The new end is the last moment of the day before cancellation. For example, a
                // cancellation at 14:00 on 10 March gives 23:59:59.999 on 9 March.
                cancelationDate.add(Calendar.DAY_OF_MONTH, -1);
                cancelationDate.set(Calendar.HOUR_OF_DAY, 23);
                cancelationDate.set(Calendar.MINUTE, 59);
                cancelationDate.set(Calendar.SECOND, 59);
                cancelationDate.set(Calendar.MILLISECOND, 999);
                // For example, a right starting at 09:00 on 10 March with a cancellation on 10
                // March gives 23:59:59.999 on 9 March. That is before the start, so the finish is
                // set equal to the start.
                if (cancelationDate.before(accessRightTO.getStartTime())) {
                    // Si la fecha de baja es anterior a la de inicio del access right, lo 
                    // ponemos igual a la fecha de inicio (se deja sin vigencia).
                    cancelationDate = CalendarUtils.getCalendar(accessRightTO.getStartTime());
                }
                accessRightTO.setFinishTime(cancelationDate);
                sqlAccessRightDAO.update(connection.getConnection(), accessRightTO);
            }
        }
    }
    
    /**
     * Only billings whose finish time is after the cancellation date are cut. Their end follows
     * the same day-before rule as access rights, and their price is scaled to the days kept.
     */
    private void updateBillings(DataConnection connection, PurchaseTO purchaseTO) 
    throws InstanceNotFoundException, InternalErrorException {
        SQLBillingDAO sqlBillingDAO = SQLBillingDAOFactory.getDAO();
        
        Collection<BillingTO> billingTOs = sqlBillingDAO.findByPurchaseId(connection.getConnection(), purchaseTO.getPurchaseId());
        for (BillingTO billingTO : billingTOs) {
            if (purchaseTO.getCancelationDate().before(billingTO.getFinishTime())) {
                Calendar cancelationDate = CalendarUtils.getCalendar(purchaseTO.getCancelationDate());
                cancelationDate.add(Calendar.DAY_OF_MONTH, -1);
                cancelationDate.set(Calendar.HOUR_OF_DAY, 23);
                cancelationDate.set(Calendar.MINUTE, 59);
                cancelationDate.set(Calendar.SECOND, 59);
                cancelationDate.set(Calendar.MILLISECOND, 999);
                if (cancelationDate.before(billingTO.getStartTime())) {
                    // Si la fecha de baja es anterior a la de inicio del billing, lo 
                    // ponemos igual a la fecha de inicio, para que el billing no
                    // acabe antes de comenzar.
                    cancelationDate = CalendarUtils.getCalendar(billingTO.getStartTime());
                }
                
                // For example, price 30 with getTotalDays giving 30 and 10 yields 1.0 per day and
                // a new price of 10.0.
                int totalDays = PurchaseUtils.getTotalDays(billingTO.getStartTime(), billingTO.getFinishTime());
                int realDays = PurchaseUtils.getTotalDays(billingTO.getStartTime(), cancelationDate);
                
                // Float divided by int is float division, so the per-day price keeps its fraction.
                float pricePerDay = billingTO.getPrice() / totalDays;
    
                billingTO.setPrice(new Float(pricePerDay * realDays));
                billingTO.setFinishTime(cancelationDate);
                sqlBillingDAO.update(connection.getConnection(), billingTO);
            }
        }
    }
    
    /**
     * Compra el pakete por defecto si el purchaseTO corresponde a un package y su validUntil es inferior
     * a 'validUntil'.
     * @throws InternalErrorException
     */
    private void purchaseDefaultPackage(DataConnection connection, PurchaseTO purchaseTO, Calendar validUntil)
    throws InternalErrorException {
        // The default package is bought only for package purchases whose new validUntil is
        // strictly before the threshold; a purchase with a product id is never handled here.
        if (purchaseTO.getPackageId() != null && validUntil != null &&
                purchaseTO.getValidUntil() != null && purchaseTO.getValidUntil().before(validUntil)) {
            AdminPurchaseFacadeDelegate purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
            Calendar contractDate = CalendarUtils.getCalendar(purchaseTO.getValidUntil());
            // The new contract starts one millisecond after the old end. For example, 23:59:59.999
            // on 9 March becomes 00:00:00.000 on 10 March.
            contractDate.add(Calendar.MILLISECOND, 1);
            purchaseFacadeDelegate.purchaseDefaultPackage(purchaseTO.getSessionAccountingId(), contractDate);
        }
    }
    
    /**
     * Devuelve la fecha menor entre v1 y v2; si una es nula, devuelve la otra.
     */
    private Calendar getMinValidUntil(Calendar v1, Calendar v2) {
        if (v1 == null) {
            return v2;
        }
        if (v2 == null) {
            return v1;
        }
        
        // When both dates are equal, v2 is returned; the instant is the same either way.
        if (v1.before(v2)) {
            return v1;
        }
        return v2;
        
    }
    
}
