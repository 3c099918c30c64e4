package com.cynoro.tahiti.model.business.purchasefacade.plain;

import com.interoud.pms.util.OrderOptions;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionDisabledException;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.billing.to.BillingTO;
import com.cynoro.tahiti.model.business.billing.to.BillingsBySessionTO;
import com.cynoro.tahiti.model.business.billingservice.to.BillingServiceTO;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchase.to.PurchasesBySessionTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.exceptions.CASOperationException;
import com.cynoro.tahiti.model.business.purchasefacade.exceptions.PurchaseAlreadyActivatedException;
import com.cynoro.tahiti.model.business.purchasefacade.exceptions.PurchaseAlreadyCancelledException;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.ActivatePurchaseAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.CancelPurchaseAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.CreateAccessRightsAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.CreateBillingAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.CreateRegistrationFeeBillingAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.DeleteAccessRightAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.DeleteAccessRightsByPurchaseIdAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.DeleteBillingAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.DeleteBillingsByPurchaseIdAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.DeletePurchaseAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.EnableDisableAccessRightByPurchaseIdAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.EnableDisableByPurchaseIdAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.ExtendPurchaseAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.FindAccessRightsByPurchaseIdAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.FindAccessRightsBySessionAccountingIdAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.FindBSSChannelAccessBySessionAccountingIdAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.FindBillingServiceHistoryAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.FindBillingsBetweenDatesAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.FindBillingsByDatePerSessionAccountingAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.FindBillingsBySessionAccountingIdIdAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.FindBillingsForLastBillingPeriodAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.FindCurrentEnabledAccessRightsBySessionAccountingIdAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.FindCurrentEnabledPurchasesBySessionAccountingIdAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.FindMaxConcurrentUsersAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.FindPurchaseActivationAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.FindPurchaseByIdAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.FindPurchasesByDatePerSessionAccountingAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.FindPurchasesBySessionAccountingIdAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.PurchaseDefaultPackageAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.PurchasePackageAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.PurchaseProductAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.RefundBillingAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.RenewMonthlyPurchaseAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.RenewMonthlyPurchasesAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.RenewMonthlyPurchasesBySessionAccountingIdAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.StopAutoRenewalPurchaseAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.UpdateAccessRightAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.UpdateAccessRightsBySessionsAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.UpdateAllAccessRightsAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin.UpdatePurchaseAction;
import com.cynoro.tahiti.model.business.purchasefacade.to.BSSChannelAccessTO;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseActivation;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseProductParamsTO;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseProductResultTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.provisioning.devicetype.to.DeviceTypeTO;
import com.cynoro.tahiti.model.util.exceptions.OperationAlreadyRunningException;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;
import com.cynoro.util.utils.ChunkTO;

import java.util.Calendar;
import java.util.Collection;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class implements the administrative purchase facade using the plain
 * action framework.
 */
public class PlainAdminPurchaseFacadeDelegate
        extends PlainFacadeDelegate
        implements AdminPurchaseFacadeDelegate {

    /**
     * This is an instance logger named after the runtime class, so a subclass logs under its own
     * name. It is only used by the two background jobs, whose failures have no caller to go to.
     */
    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    public PlainAdminPurchaseFacadeDelegate() {
        // This builds the delegate with no FacadeDataSource. Every method except
        // findMaxConcurrentUsers still calls getDataSource(), so what those calls use in this case
        // is decided by PlainFacadeDelegate.
        super(null);
    }

    /**
     * The data source given here is what getDataSource() hands to PlainActionProcessor in each
     * method below.
     */
    public PlainAdminPurchaseFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    /**
     * Buys a product as described by paramsTO. This method shows the pattern used throughout this
     * class: build one action, run it through PlainActionProcessor with this delegate's data
     * source, and return its result.
     */
    @Override
    public PurchaseProductResultTO purchaseProduct(PurchaseProductParamsTO paramsTO)
            throws InternalErrorException, InstanceNotFoundException {

        PurchaseProductAction action = new PurchaseProductAction(paramsTO);

        try {

            PurchaseProductResultTO result =
                    PlainActionProcessor.process(getDataSource(), action);

            return result;

        } catch (InstanceNotFoundException infe) {
            // Exceptions the method declares are rethrown as they are. Everything else, checked or
            // unchecked, is wrapped in a new InternalErrorException. The narrower catch clauses
            // have to come before catch (Exception e), otherwise the class does not compile.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Buys a package for one session. The action returns a collection, and only its first purchase
     * is handed back.
     */
    @Override
    public PurchaseTO purchasePackage(Long packageId, String sessionAccountingId)
                throws InternalErrorException, InstanceNotFoundException {

        PurchasePackageAction action = new PurchasePackageAction(packageId, sessionAccountingId);

        try {

            // The cast checks only that the result is a Collection; the element type is not
            // checked. A result holding something other than PurchaseTO fails with
            // ClassCastException at next() or later when the caller reads it, and in the latter
            // case it escapes this try block and is not wrapped.
            Collection<PurchaseTO> result =
                    (Collection) PlainActionProcessor.process(getDataSource(), action);

            // Only the first element, in the collection's iteration order, is returned. An empty
            // result makes next() throw NoSuchElementException, and a null result throws
            // NullPointerException. Both land in the catch-all below and reach the caller as
            // InternalErrorException.
            return result.iterator().next();

        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * This variant also passes a voucher and a number of months to the action. Neither value is
     * checked here, so a null voucher or a zero or negative month count goes to the action as it
     * is.
     */
    @Override
    public PurchaseTO purchasePackage(Long packageId, String voucher, String sessionAccountingId, int months)
                throws InternalErrorException, InstanceNotFoundException {

        PurchasePackageAction action =
                new PurchasePackageAction(packageId, voucher, sessionAccountingId, months);

        try {

            Collection<PurchaseTO> result =
                    (Collection) PlainActionProcessor.process(getDataSource(), action);

            return result.iterator().next();

        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * This variant passes the contract date to the action. The date is not copied, so changes the
     * caller makes to the Calendar before the action reads it are seen by the action.
     */
    @Override
    public PurchaseTO purchasePackage(Long packageId, String sessionAccountingId, Calendar contractDate)
                throws InternalErrorException, InstanceNotFoundException {

        PurchasePackageAction action =
                new PurchasePackageAction(packageId, sessionAccountingId, contractDate);

        try {

            Collection<PurchaseTO> result =
                    (Collection) PlainActionProcessor.process(getDataSource(), action);

            return result.iterator().next();

        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Buys the package for several sessions in one action run and returns the action's whole
     * collection, unlike the single-session overloads, which keep only the first element.
     */
    @Override
    public Collection<PurchaseTO> purchasePackage(Long packageId, Collection<String> sessionAccountingIds)
            throws InternalErrorException, InstanceNotFoundException {

        PurchasePackageAction action =
                new PurchasePackageAction(packageId, sessionAccountingIds);

        try {

            return (Collection)
                    PlainActionProcessor.process(getDataSource(), action);

        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }


    /**
     * This variant lets the caller choose whether the action charges the registration fee. The
     * result is unwrapped the same way as in the other single-session overloads.
     */
    @Override
    public PurchaseTO purchasePackage(Long packageId, String sessionAccountingId, boolean chargeRegistrationFee)
            throws InternalErrorException, InstanceNotFoundException {

        PurchasePackageAction action =
                new PurchasePackageAction(packageId, sessionAccountingId, chargeRegistrationFee);

        try {

            Collection<PurchaseTO> result =
                                (Collection) PlainActionProcessor.process(getDataSource(), action);

            return result.iterator().next();

        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Only InternalErrorException is declared. Any other checked exception from the action,
     * including InstanceNotFoundException, reaches the caller wrapped in InternalErrorException.
     */
    @Override
    public PurchaseTO purchaseDefaultPackage(String sessionAccountingId, Calendar contractDate)
            throws InternalErrorException {

        PurchaseDefaultPackageAction action =
                new PurchaseDefaultPackageAction(sessionAccountingId, contractDate);

        try {

            // Unlike purchasePackage, the action result is returned straight as a single PurchaseTO,
            // not unwrapped from a collection.
            return PlainActionProcessor.process(getDataSource(), action);

        } catch (InternalErrorException iee) {

            throw iee;

        } catch (Exception e) {

            throw new InternalErrorException(e);
        }
    }

    /**
     * Find a purchase by id.
     *
     * @param purchaseId The purchase id.
     * @return The purchase.
     * @throws InstanceNotFoundException if the purchase is not found.
     * @throws InternalErrorException
     */
    @Override
    public PurchaseTO findPurchaseById(Long purchaseId) throws InstanceNotFoundException, InternalErrorException {

        FindPurchaseByIdAction action = new FindPurchaseByIdAction(purchaseId);
        try {

            return PlainActionProcessor.process(getDataSource(), action);

        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Find all purchases of a session accounting id.
     *
     * @param sessionAccountingId The session accounting id.
     * @return All the Purchases of the user.
     * @throws InternalErrorException
     */
    @Override
    public Collection<PurchaseTO> findPurchasesBySessionAccountingId(
            String sessionAccountingId)
            throws InternalErrorException {

        FindPurchasesBySessionAccountingIdAction action =
                new FindPurchasesBySessionAccountingIdAction(sessionAccountingId);

        try {

            return (Collection)
                    PlainActionProcessor.process(getDataSource(), action);

        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Find all enabled and current purchases by session id.
     *
     * @param sessionAccountingId The session accounting id.
     * @return All the Purchases of the user.
     * @throws InternalErrorException
     */
    @Override
    public Collection<PurchaseTO> findCurrentEnabledPurchasesBySessionAccountingId(
            String sessionAccountingId)
            throws InternalErrorException {

        FindCurrentEnabledPurchasesBySessionAccountingIdAction action =
                new FindCurrentEnabledPurchasesBySessionAccountingIdAction(sessionAccountingId);

        try {

            return (Collection)
                    PlainActionProcessor.process(getDataSource(), action);

        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Find all enabled and current purchases for a session, before a given date.
     *
     * @param sessionAccountingId The session accounting id.
     * @param untilTime           The finish time as calendar.
     * @return All the Purchases of the user.
     * @throws InternalErrorException
     */
    @Override
    public Collection<PurchaseTO> findCurrentEnabledPurchasesBySessionAccountingIdUntilDate(
            String sessionAccountingId, Calendar untilTime)
            throws InternalErrorException {

        // This is the same action class as the method above, given an extra untilTime bound. The
        // bound is passed on without any check here.
        FindCurrentEnabledPurchasesBySessionAccountingIdAction action =
                new FindCurrentEnabledPurchasesBySessionAccountingIdAction(sessionAccountingId, untilTime);

        try {

            return (Collection)
                    PlainActionProcessor.process(getDataSource(), action);

        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Find created Purchases in the specified interval of time grouped by session.
     *
     * @param startTime The start time as calendar,
     * @param finishTime The finish time as calendar.
     * @param startIndex The start index for the chunk.
     * @param count The amount of elements for the chunk.
     *
     * @return A Chunk of the elements of the interval, grouped by session.
     * @throws InternalErrorException
     */
    @Override
    public ChunkTO<PurchasesBySessionTO> findPurchasesByDatePerSessionAccounting(
            Calendar startTime, Calendar finishTime, int startIndex, int count)
            throws InternalErrorException {

        // startIndex and count go to the action unchecked. This method does not reject negative or
        // zero values.
        FindPurchasesByDatePerSessionAccountingAction action =
                new FindPurchasesByDatePerSessionAccountingAction(startTime, finishTime, startIndex, count);

        try {

            return (ChunkTO)
                     PlainActionProcessor.process(getDataSource(), action);

        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Update basic purchase data.
     *
     * @param purchaseTO The purchase data.
     * @throws InstanceNotFoundException if the purchase is not found.
     * @throws InternalErrorException.
     */
    @Override
    public void updatePurchase(PurchaseTO purchaseTO) throws InstanceNotFoundException, InternalErrorException {

        UpdatePurchaseAction action = new UpdatePurchaseAction(purchaseTO);
        try {

            PlainActionProcessor.process(getDataSource(), action);

        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Enable a purchase changing its enabled flag to true.
     *
     * @param purchaseId The purchase id.
     * @return the updated purchase.
     * @throws InstanceNotFoundException if the purchase is not found.
     * @throws InternalErrorException.
     */
    @Override
    public PurchaseTO enableByPurchaseId(Long purchaseId)
            throws InstanceNotFoundException, InternalErrorException {

        // Enable and disable share one action, and the boolean picks the direction: true here.
        EnableDisableByPurchaseIdAction action = new EnableDisableByPurchaseIdAction(purchaseId, true);

        try {

            return PlainActionProcessor.process(getDataSource(), action);

        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Disable a purchase changing its enabled flag to false.
     *
     * @param purchaseId The purchase id.
     * @return the updated purchase.
     * @throws InstanceNotFoundException if the purchase is not found.
     * @throws InternalErrorException.
     */
    @Override
    public PurchaseTO disableByPurchaseId(Long purchaseId)
            throws InstanceNotFoundException, InternalErrorException {

        // This is the same action as enableByPurchaseId, with the flag set to false.
        EnableDisableByPurchaseIdAction action =
                new EnableDisableByPurchaseIdAction(purchaseId, false);

        try {

            return PlainActionProcessor.process(getDataSource(), action);

        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Activate a purchase.
     *
     * @param purchaseId The purchase id.
     * @param activationDate The activation date.
     * @return The updated purchase to.
     * @throws InstanceNotFoundException if the purchase is not found.
     * @throws PurchaseAlreadyActivatedException if the purchase is already activated.
     * @throws InternalErrorException.
     */
    @Override
    public PurchaseTO activatePurchase(Long purchaseId, Calendar activationDate)
            throws InstanceNotFoundException, PurchaseAlreadyActivatedException, InternalErrorException {

        ActivatePurchaseAction action = new ActivatePurchaseAction(purchaseId, activationDate);

        try {

            return PlainActionProcessor.process(getDataSource(), action);

        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (PurchaseAlreadyActivatedException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Renews a single purchase synchronously in the caller's thread. Failures are reported to the
     * caller, unlike renewMonthlyPurchases.
     */
    @Override
    public void renewMonthlyPurchase(PurchaseTO purchaseTO, Calendar processDate)
            throws InternalErrorException{

        RenewMonthlyPurchaseAction action =
                new RenewMonthlyPurchaseAction(purchaseTO, processDate);

        try {

            PlainActionProcessor.process(getDataSource(), action);

        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * This variant passes a month count and an isExtension flag to the action. This class does not
     * check them.
     */
    @Override
    public void renewMonthlyPurchase(PurchaseTO purchaseTO, Calendar processDate, int numMonths, boolean isExtension)
                throws InternalErrorException {

        RenewMonthlyPurchaseAction action =
                new RenewMonthlyPurchaseAction(purchaseTO, processDate, numMonths, isExtension);

        try {

            PlainActionProcessor.process(getDataSource(), action);

        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Renew monthly purchases in a background thread.
     *
     * @param processDate.
     * @throws InternalErrorException if the renewal process is already running.
     */
    @Override
    public void renewMonthlyPurchases(Calendar processDate) throws InternalErrorException {

        /** Only allow one execution at a time. */
        final RenewMonthlyPurchasesAction renewMonthlyPurchasesAction =
                RenewMonthlyPurchasesAction.getInstance();

        // This check runs on the calling thread before the worker is started, so the "already
        // running" case is reported to the caller. It is thrown as an InternalErrorException
        // wrapping a plain Exception with a message, not as the OperationAlreadyRunningException
        // that updateAllAccessRights uses, so callers cannot tell the two apart by type.
        if (renewMonthlyPurchasesAction.isRunning()) {
            throw new InternalErrorException(new Exception("Process to renew purchases is already running"));
        }

        // The renewal runs on its own thread, so this method returns as soon as the thread is
        // started, without waiting for any purchase to be renewed. A normal return only means the
        // job was launched, not that it succeeded.
        Thread renewMonthlyPurchases = new Thread() {
            @Override
            public void run() {
                try {
                    // The action instance comes from getInstance(), so every call works on the
                    // same object. processDate is captured by the anonymous class, which is why it
                    // has to stay effectively final.
                    renewMonthlyPurchasesAction.execute(processDate);
                } catch (InternalErrorException iee) {
                    // Failures inside the worker cannot reach the original caller because that
                    // call has already returned. They are only written to this delegate's logger,
                    // and nothing else records them.
                    logger.error("Error renewing purchases: {}", iee);
                } catch (Exception e) {
                    logger.error("Error renewing purchases: {}", e);
                }
            }
        };
        // The thread is started without a name and without an explicit daemon setting, so it
        // inherits the daemon status of the thread that calls this method.
        renewMonthlyPurchases.start();
    }

    /**
     * Renew monthly purchases by session accounting id.
     *
     * @param sessionAccountingId The session accounting id.
     * @param processDate The process date.
     * @throws InstanceNotFoundException if the session is not found.
     * @throws SessionDisabledException if the session is disabled.
     * @throws InternalErrorException.
     */
    @Override
    public void renewMonthlyPurchasesBySessionAccountingId(
            String sessionAccountingId, Calendar processDate)
            throws InstanceNotFoundException, SessionDisabledException, InternalErrorException {

        // Renews every purchase of one session synchronously. SessionDisabledException and
        // InstanceNotFoundException are passed through unchanged, and all other failures are
        // wrapped.
        RenewMonthlyPurchasesBySessionAccountingIdAction action =
                new RenewMonthlyPurchasesBySessionAccountingIdAction(sessionAccountingId, processDate);

        try {

            PlainActionProcessor.process(getDataSource(), action);

        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (SessionDisabledException sde) {
            throw sde;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Extend the purchase of a session.
     *
     * @param purchaseId      The purchase id.
     * @param numMonths       The number of months to extend.
     * @return The updated purchase to.
     *
     * @throws InstanceNotFoundException  if the purchase is not found.
     * @throws InternalErrorException.
     */
    @Override
    public PurchaseTO extendPurchase(Long purchaseId, int numMonths)
            throws InstanceNotFoundException, InternalErrorException {

        // numMonths is handed to the action without a range check here.
        ExtendPurchaseAction action = new ExtendPurchaseAction(purchaseId, numMonths);

        try {

            return PlainActionProcessor.process(getDataSource(), action);

        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Cancel the purchase of a session.
     *
     * @param purchaseId The purchase id.
     * @return The purchase canceled.
     * @throws InstanceNotFoundException if the purchase is not found.
     * @throws PurchaseAlreadyCancelledException if the purchase is already canceled.
     * @throws InternalErrorException
     */
    @Override
    public PurchaseTO cancelPurchase(Long purchaseId)
            throws InternalErrorException, InstanceNotFoundException, PurchaseAlreadyCancelledException {

        CancelPurchaseAction action = new CancelPurchaseAction(purchaseId);

        try {

            return PlainActionProcessor.process(getDataSource(), action);

        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (PurchaseAlreadyCancelledException pace) {
            throw pace;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Cancel the purchase of a session.
     *
     * @param purchaseId The purchase id.
     * @param checkIfPurchaseDefaultPackage If true, check that only allow to cancel if it is not the default package.
     *
     * @return The purchase canceled.
     * @throws InstanceNotFoundException if the purchase is not found.
     * @throws PurchaseAlreadyCancelledException if the purchase is already canceled.
     * @throws InternalErrorException
     */
    @Override
    public PurchaseTO cancelPurchase(Long purchaseId, boolean checkIfPurchaseDefaultPackage)
            throws InternalErrorException, InstanceNotFoundException, PurchaseAlreadyCancelledException {

        // The flag is passed to the action, which decides whether cancelling the default package
        // is refused. PurchaseAlreadyCancelledException passes through unchanged.
        CancelPurchaseAction action = new CancelPurchaseAction(purchaseId, checkIfPurchaseDefaultPackage);

        try {

            return PlainActionProcessor.process(getDataSource(), action);

        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (PurchaseAlreadyCancelledException pace) {
            throw pace;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Stops automatic renewal and returns the collection the action produces, not a single
     * purchase. PurchaseAlreadyCancelledException is passed through unchanged.
     */
    @Override
    public Collection<PurchaseTO> stopAutoRenewalPurchase(
            Long purchaseId, boolean checkIfAlreadyCancelled)
            throws InternalErrorException, InstanceNotFoundException,
            PurchaseAlreadyCancelledException {

        StopAutoRenewalPurchaseAction action =
                new StopAutoRenewalPurchaseAction(purchaseId, checkIfAlreadyCancelled);

        try {

            return (Collection)
                    PlainActionProcessor.process(getDataSource(), action);

        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (PurchaseAlreadyCancelledException pace) {
            throw pace;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * This is the same as the overload above, plus the flag about the default package, which goes
     * to the action as it is.
     */
    @Override
    public Collection<PurchaseTO> stopAutoRenewalPurchase(
            Long purchaseId, boolean checkIfAlreadyCancelled,
            boolean checkIfPurchaseDefaultPackage)
            throws InternalErrorException, InstanceNotFoundException,
            PurchaseAlreadyCancelledException {

        StopAutoRenewalPurchaseAction action =
                new StopAutoRenewalPurchaseAction(purchaseId, checkIfAlreadyCancelled, checkIfPurchaseDefaultPackage);

        try {

            return (Collection)
                    PlainActionProcessor.process(getDataSource(), action);

        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (PurchaseAlreadyCancelledException pace) {
            throw pace;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Delete a purchase.
     *
     * @param purchaseId The purchase id.
     *
     * @throws InstanceNotFoundException if the purchase is not found.
     * @throws CASOperationException if the operation fails in the CAS system.
     * @throws InternalErrorException.
     */
    @Override
    public void deletePurchase(Long purchaseId)
            throws InternalErrorException, InstanceNotFoundException,
            CASOperationException {

        // CASOperationException is passed through unchanged, so callers can tell a CAS failure
        // apart from a missing purchase.
        DeletePurchaseAction action = new DeletePurchaseAction(purchaseId);
        try {

            PlainActionProcessor.process(getDataSource(), action);

        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (CASOperationException coe) {
            throw coe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Create a billing.
     *
     * @param purchaseTO       The purchase.
     * @param subscriptionTO   The subscription.
     * @param startTime        The start time.
     * @throws InternalErrorException.
     */
    @Override
    public void createBilling(PurchaseTO purchaseTO, SubscriptionTO subscriptionTO, Calendar startTime)
            throws InternalErrorException {

        CreateBillingAction action = new CreateBillingAction(purchaseTO, subscriptionTO, startTime);

        try {

            PlainActionProcessor.process(getDataSource(), action);

        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Create a billing.
     *
     * @param purchaseTO       The purchase.
     * @param subscriptionTO   The subscription.
     * @param startTime        The start time.
     * @param numMonths        The number of periods to bill.
     *
     * @throws InternalErrorException.
     */
    @Override
    public void createBilling(PurchaseTO purchaseTO, SubscriptionTO subscriptionTO, Calendar startTime, int numMonths)
            throws InternalErrorException {

        // Same as the overload above, with numMonths passed to the action as it is.
        CreateBillingAction action = new CreateBillingAction(purchaseTO, subscriptionTO, startTime, numMonths);
        try {

            PlainActionProcessor.process(getDataSource(), action);

        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Find all the session billings.
     *
     * @param sessionAccountingId The session accounting id.
     * @return The billings.
     * @throws InternalErrorException
     */
    @Override
    public Collection<BillingTO> findBillingsBySessionAccountingId(String sessionAccountingId)
            throws InternalErrorException {

        FindBillingsBySessionAccountingIdIdAction action =
                new FindBillingsBySessionAccountingIdIdAction(sessionAccountingId);
        try {

            return (Collection)
                    PlainActionProcessor.process(getDataSource(), action);

        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Find Billings in the specified interval of time.
     *
     * @param startTime The start time as calendar,
     * @param finishTime The finish time as calendar.
     *
     * @return A list with the billings for the interval.
     * @throws InternalErrorException
     */
    @Override
    public Collection<BillingTO> findBillingsBetweenDates(Calendar startTime, Calendar finishTime)
            throws InternalErrorException {

        FindBillingsBetweenDatesAction action = new FindBillingsBetweenDatesAction(startTime, finishTime);
        try {

            return (Collection)
                     PlainActionProcessor.process(getDataSource(), action);

        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Find Billings in the last billing period.
     *
     * @return A list with the billings for the interval.
     * @throws InternalErrorException
     */
    @Override
    public Collection<BillingTO> findBillingsForLastBillingPeriod()
            throws InternalErrorException {

        // This method takes no arguments. Which period counts as the last billing period is
        // decided entirely by the action.
        FindBillingsForLastBillingPeriodAction action =
                new FindBillingsForLastBillingPeriodAction();

        try {

            return (Collection)
                    PlainActionProcessor.process(getDataSource(), action);

        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Find created Billings in the specified interval of time grouped by session.
     *
     * @param startTime The start time as calendar,
     * @param finishTime The finish time as calendar.
     * @param startIndex The start index for the chunk.
     * @param count The amount of elements for the chunk.
     *
     * @return A Chunk of the elements of the interval, grouped by session.
     * @throws InternalErrorException
     */
    @Override
    public ChunkTO<BillingsBySessionTO> findBillingsByDatePerSessionAccounting(
            Calendar startTime, Calendar finishTime, int startIndex, int count)
            throws InternalErrorException {

        // startIndex and count are passed on unchecked, the same as in
        // findPurchasesByDatePerSessionAccounting.
        FindBillingsByDatePerSessionAccountingAction action =
                new FindBillingsByDatePerSessionAccountingAction(startTime, finishTime, startIndex, count);

        try {

            return (ChunkTO)
                     PlainActionProcessor.process(getDataSource(), action);

        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Delete the billings of a Purchase.
     *
     * @param purchaseId The purchase id.
     * @throws InternalErrorException.
     */
    @Override
    public void deleteBillingsByPurchaseId(Long purchaseId) throws InternalErrorException {

        // Only InternalErrorException is declared. Any checked exception from the action,
        // including InstanceNotFoundException, is wrapped.
        DeleteBillingsByPurchaseIdAction action = new DeleteBillingsByPurchaseIdAction(purchaseId);
        try {

            PlainActionProcessor.process(getDataSource(), action);

        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Delete a billing.
     *
     * @param billingId The billing id.
     * @throws InstanceNotFoundException if the billing is not found.
     * @throws InternalErrorException
     */
    @Override
    public void deleteBilling(Long billingId) throws InstanceNotFoundException, InternalErrorException {

        DeleteBillingAction action = new DeleteBillingAction(billingId);
        try {

            PlainActionProcessor.process(getDataSource(), action);

        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Enable the access rights related to a purchase.
     *
     * @param purchaseId The purchase id.
     * @throws InstanceNotFoundException if the purchase is not found.
     * @throws InternalErrorException.
     */
    @Override
    public void enableAccessRightByPurchaseId(Long purchaseId)
            throws InstanceNotFoundException, InternalErrorException {

        // Enabling and disabling access rights share one action, and the boolean picks the
        // direction: true here.
        EnableDisableAccessRightByPurchaseIdAction action =
                new EnableDisableAccessRightByPurchaseIdAction(purchaseId, true);
        try {

            PlainActionProcessor.process(getDataSource(), action);

        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Disable the access rights related to a purchase.
     *
     * @param purchaseId The purchase id.
     * @throws InstanceNotFoundException if the purchase is not found.
     * @throws InternalErrorException.
     */
    @Override
    public void disableAccessRightByPurchaseId(Long purchaseId)
            throws InstanceNotFoundException, InternalErrorException {

        // This is the same action as enableAccessRightByPurchaseId, with the flag set to false.
        EnableDisableAccessRightByPurchaseIdAction action =
                new EnableDisableAccessRightByPurchaseIdAction(purchaseId, false);
        try {

            PlainActionProcessor.process(getDataSource(), action);

        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Create access rights for a purchase.
     *
     * @param purchaseTO The purchase.
     * @param subscriptionTO The subscription.
     * @param startTime The access beginning time.
     * @throws InternalErrorException.
     */
    @Override
    public void createAccessRights(PurchaseTO purchaseTO, SubscriptionTO subscriptionTO, Calendar startTime)
                throws InternalErrorException {

        CreateAccessRightsAction action =
                new CreateAccessRightsAction(purchaseTO, subscriptionTO, startTime);
        try {

            PlainActionProcessor.process(getDataSource(), action);

        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Create access rights for a purchase.
     *
     * @param purchaseTO The purchase.
     * @param subscriptionTO The subscription.
     * @param startTime The access beginning time.
     * @param numMonths The number of periods.
     *
     * @throws InternalErrorException.
     */
    @Override
    public void createAccessRights(
            PurchaseTO purchaseTO, SubscriptionTO subscriptionTO, Calendar startTime, int numMonths)
            throws InternalErrorException {

        // This is the same action as the overload above, with numMonths added and passed on
        // unchecked.
        CreateAccessRightsAction action =
                new CreateAccessRightsAction(purchaseTO, subscriptionTO, startTime, numMonths);
        try {

            PlainActionProcessor.process(getDataSource(), action);

        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Delete access rights by purchase id.
     *
     * @param purchaseId The purchase id.
     * @throws InternalErrorException.
     * @throws CASOperationException.
     * @throws InstanceNotFoundException.
     */
    @Override
    public void deleteAccessRightsByPurchaseId(Long purchaseId)
            throws InternalErrorException, CASOperationException, InstanceNotFoundException {

        // CASOperationException and InstanceNotFoundException pass through unchanged; any other
        // failure is wrapped.
        DeleteAccessRightsByPurchaseIdAction action =
                new DeleteAccessRightsByPurchaseIdAction(purchaseId);
        try {

            PlainActionProcessor.process(getDataSource(), action);

        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (CASOperationException coe) {
            throw coe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Delete an access right.
     *
     * @param accessRightId The access right id.
     *
     * @throws InstanceNotFoundException if the access right is not found.
     * @throws CASOperationException.
     * @throws InternalErrorException.
     */
    @Override
    public void deleteAccessRight(Long accessRightId)
            throws InstanceNotFoundException, CASOperationException, InternalErrorException {

        DeleteAccessRightAction action =
                new DeleteAccessRightAction(accessRightId);
        try {

            PlainActionProcessor.process(getDataSource(), action);

        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (CASOperationException coe) {
            throw coe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Update the access right information.
     *
     * @param accessRightTO The access rights.
     *
     * @throws InstanceNotFoundException if the access right is not found.
     * @throws InternalErrorException.
     */
    @Override
    public void updateAccessRight(AccessRightTO accessRightTO)
            throws InstanceNotFoundException, InternalErrorException {

        UpdateAccessRightAction action =
                new UpdateAccessRightAction(accessRightTO);
        try {

            PlainActionProcessor.process(getDataSource(), action);

        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Update only the purchases access rights of specific sessions.
     *
     * @throws InternalErrorException
     */
    @Override
    public void updateAccessRightsBySessions(Collection<String> sessionIds)
            throws InternalErrorException {

        // Unlike updateAllAccessRights, this runs synchronously in the caller's thread and is not
        // guarded by a running check.
        UpdateAccessRightsBySessionsAction action =
                new UpdateAccessRightsBySessionsAction(sessionIds);

        try {

            PlainActionProcessor.process(getDataSource(), action);

        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }

    }

    /**
     * Update all access rights in a background thread.
     *
     * @throws OperationAlreadyRunningException if the update is already running.
     * @throws InternalErrorException.
     */
    @Override
    public void updateAllAccessRights()
            throws OperationAlreadyRunningException, InternalErrorException {

        /** Only allow one execution at a time. */
        final UpdateAllAccessRightsAction updateAllAccessRightsAction =
                UpdateAllAccessRightsAction.getInstance();

        // This follows the same rule as renewMonthlyPurchases: the check is made before the worker
        // starts. Here, though, a job that is still running is reported with the dedicated
        // OperationAlreadyRunningException.
        if (updateAllAccessRightsAction.isRunning()) {
            throw new OperationAlreadyRunningException();
        }

        // The update runs in the background, and this method returns right after start(). Errors
        // are only logged inside run(), so a caller that needs the outcome has to look in the log.
        Thread updateAllAccessRights = new Thread() {
            @Override
            public void run() {
                try {
                    // The action is shared through getInstance(), so its running state is what
                    // keeps a second launch from passing the check above.
                    updateAllAccessRightsAction.execute();
                } catch (InternalErrorException iee) {
                    logger.error("Error updating all access rights purchases: {}", iee);
                } catch (Exception e) {
                    logger.error("Error updating all access rights purchases: {}", e);
                }
            }
        };

        // Once started, the thread is not kept or joined anywhere in this class, so it cannot be
        // cancelled from here.
        updateAllAccessRights.start();
    }

    /**
     * Find the maximum number of concurrent users for a session and a device type.
     *
     * @param sessionAccountingId The session accounting id.
     * @param deviceTypeTO The device type.
     * @throws InternalErrorException.
     */
    @Override
    public Map<DeviceClass, Integer> findMaxConcurrentUsers(String sessionAccountingId, DeviceTypeTO deviceTypeTO)
                throws InternalErrorException {

        // Unlike every other method here, this action is run by calling its own execute(). It does
        // not go through PlainActionProcessor, and it is never given getDataSource().
        FindMaxConcurrentUsersAction action = new FindMaxConcurrentUsersAction(sessionAccountingId, deviceTypeTO);
        try {

            // Checked exceptions other than InternalErrorException, and any runtime exception from
            // execute(), are wrapped in a new InternalErrorException.
            return action.execute();

        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Retrieve the access rights of a certain purchase.
     *
     * @param purchaseId The purchase id.
     * @return The list of access rights.
     * @throws InternalErrorException.
     */
    @Override
    public Collection<AccessRightTO> findAccessRightsByPurchaseId(Long purchaseId)
            throws InternalErrorException {

        FindAccessRightsByPurchaseIdAction action =
                new FindAccessRightsByPurchaseIdAction(purchaseId);
        try {

            return (Collection)
                    PlainActionProcessor.process(getDataSource(), action);

        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Retrieve the access rights of a certain session.
     *
     * @param sessionAccountingId The session.
     * @return The list of access rights.
     * @throws InternalErrorException.
     */
    @Override
    public Collection<AccessRightTO> findAccessRightsBySessionAccountingId(String sessionAccountingId)
            throws InternalErrorException {

        FindAccessRightsBySessionAccountingIdAction action =
                new FindAccessRightsBySessionAccountingIdAction(sessionAccountingId);
        try {

            return (Collection)
                    PlainActionProcessor.process(getDataSource(), action);

        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Retrieve the current enabled access rights of a certain session.
     *
     * @param sessionAccountingId The session.
     * @return The list of access rights.
     * @throws InternalErrorException.
     */
    @Override
    public Collection<AccessRightTO> findCurrentEnabledAccessRightsBySessionAccountingId(String sessionAccountingId)
                    throws InternalErrorException {

        FindCurrentEnabledAccessRightsBySessionAccountingIdAction action =
                new FindCurrentEnabledAccessRightsBySessionAccountingIdAction(sessionAccountingId);

        try {

            return (Collection)
                    PlainActionProcessor.process(getDataSource(), action);

        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Retrieve the access rights of a certain session grouped by BSS channel.
     *
     * @param sessionAccountingId The session.
     * @return The BSS channel accesses.
     * @throws InternalErrorException.
     */
    @Override
    public Collection<BSSChannelAccessTO> findBSSChannelAccessBySessionAccountingId(String sessionAccountingId)
                    throws InternalErrorException {

        FindBSSChannelAccessBySessionAccountingIdAction action =
                new FindBSSChannelAccessBySessionAccountingIdAction(sessionAccountingId);

        try {

            return (Collection)
                    PlainActionProcessor.process(getDataSource(), action);

        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Create registration fee for a purchase.
     *
     * @param purchaseTO       The purchase.
     * @param registrationFee  The registration fee.
     * @param currencyId       The currency id.
     * @throws InternalErrorException.
     */
    @Override
    public void createRegistrationFee(PurchaseTO purchaseTO, Float registrationFee, Long currencyId)
                    throws InternalErrorException {

        // The fee and currency id are passed to the action as they are. This method does no null
        // or range check.
        CreateRegistrationFeeBillingAction action =
                new CreateRegistrationFeeBillingAction(purchaseTO, registrationFee, currencyId);

        try {

            PlainActionProcessor.process(getDataSource(), action);

        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Return the purchase activation from a product to.
     *
     * @param productTO The product.
     * @return The purchase activation.
     * @throws InternalErrorException.
     */
    @Override
    public PurchaseActivation findPurchaseActivation(ProductTO productTO) throws InternalErrorException {

        FindPurchaseActivationAction action =
                new FindPurchaseActivationAction(productTO);

        try {

            return PlainActionProcessor.process(getDataSource(), action);

        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Return the purchase activation from a package to.
     *
     * @param packageTO The package.
     * @return The purchase activation.
     * @throws InternalErrorException.
     */
    @Override
    public PurchaseActivation findPurchaseActivation(BasicPackageTO packageTO) throws InternalErrorException {

        // This overload takes a package instead of a product. Both overloads build the same action
        // class.
        FindPurchaseActivationAction action =
                new FindPurchaseActivationAction(packageTO);

        try {

            return PlainActionProcessor.process(getDataSource(), action);

        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Refund a billing.
     *
     * @param billingId The billing id.
     * @throws InternalErrorException.
     * @throws InstanceNotFoundException.
     */
    @Override
    public void refundBilling(Long billingId) throws InternalErrorException, InstanceNotFoundException {

        RefundBillingAction action =
                        new RefundBillingAction(billingId);

        try {

            PlainActionProcessor.process(getDataSource(), action);

        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }

    }

    /**
     * Find a chunk of the billing service history.
     *
     * @param startIndex The start index for the chunk.
     * @param count The amount of elements for the chunk.
     * @param searchOptions The search options.
     * @param orderOptions The order options.
     * @return A chunk of billing services.
     * @throws InternalErrorException
     */
    @Override
    public ChunkTO<BillingServiceTO> findBillingServiceHistory(
            int startIndex, int count,
            SearchOptions searchOptions, OrderOptions orderOptions)
            throws InternalErrorException {

        // The paging values and both option objects go to the action unchecked.
        FindBillingServiceHistoryAction action =
                new FindBillingServiceHistoryAction(startIndex, count, searchOptions, orderOptions);

        try {

            return (ChunkTO)
                    PlainActionProcessor.process(getDataSource(), action);

        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

}
