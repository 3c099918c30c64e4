/*
 * Runs a client's purchase of several packages or products in one pass over a single connection.
 * It checks the purchase PIN first, then for each requested subscription looks up its stored
 * record and rejects it when client purchase is denied. A product is also rejected when it clashes
 * with a product returned for the new subscription period; accepted items are bought through the
 * admin purchase facade. The connection given to execute is kept in a field because the
 * incompatibility lookups read it, and the protected lookups and checks are overridden by the test
 * below.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.client;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.accounting.accountpinfacade.delegate.AccountPINFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountpinfacade.delegate.AccountPINFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.AccountPurchasePINLockedException;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.IncorrectPurchasePINException;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchasefacade.exceptions.IncompatibleProductPurchaseException;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseProductParamsTO;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseSubscriptionTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionTO;
import com.cynoro.tahiti.model.util.exceptions.InsufficientCreditException;
import com.cynoro.tahiti.model.util.exceptions.PurchaseDeniedException;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

public class PurchaseSubscriptionsAction implements TransactionalPlainAction<Collection<PurchaseTO>> {

    /**
     * The caller's collection is held as given and read in its iteration order, which is the order
     * the purchases are made in.
     */
    private final Collection<PurchaseSubscriptionTO> subscriptions;
    private String purchasePIN;
    private AccountDeviceTO accountDeviceTO;
    /**
     * Set only at the start of execute; findActiveProducts and getIncompatibleProductIds read it,
     * so calling them before execute hands a null connection to the data source.
     */
    private DataConnection connection;

    public PurchaseSubscriptionsAction(Collection<PurchaseSubscriptionTO> subscriptions, AccountDeviceTO accountDeviceTO, String purchasePIN) {
        this.subscriptions = subscriptions;
        this.accountDeviceTO = accountDeviceTO;
        this.purchasePIN = purchasePIN;
    }

    @Override
    public Collection<PurchaseTO> execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException, IncorrectPurchasePINException, AccountPurchasePINLockedException, InsufficientCreditException, PurchaseDeniedException, IncompatibleProductPurchaseException {

        // This must come before the loop, since checkIncompatibleProduct reaches the connection
        // only through this field.
        this.connection = connection;
        // The PIN is checked once for the whole batch and before any lookup or purchase, so a
        // wrong PIN buys nothing.
        checkPurchasePIN(connection);
        Collection<PurchaseTO> result = new ArrayList<PurchaseTO>();
        for (PurchaseSubscriptionTO subscription : subscriptions) {
            // Denial is judged from the stored record found by id and type, not from the flags on
            // the incoming request object.
            checkIfSubscriptionISPurchasableByClient(findSubscription(subscription));
            // A failure on a later item throws after earlier items have already been bought
            // through the facade, and the partly filled result is not returned.
            switch (subscription.getType()) {
                case PACKAGE:
                    result.add(getAdminPurchaseFacade(connection)
                            .purchasePackage(subscription.getId(), subscription.getVoucher(),
                                    accountDeviceTO.getSessionAccountingId(), subscription.getMonths()));
                    break;
                case PRODUCT:
                    // The incompatibility check runs only for products; packages skip it.
                    checkIncompatibleProduct(subscription);
                    // Fresh params are built from the subscription and the device's session
                    // accounting id, and only the PurchaseTO is kept from the facade's result.
                    result.add(getAdminPurchaseFacade(connection)
                            .purchaseProduct(new PurchaseProductParamsTO(
                                    subscription.getId(), accountDeviceTO.getSessionAccountingId(), subscription.getMonths(),
                                    subscription.getContractDate(), subscription.getVoucher())).getPurchaseTO());
                    break;
            }

        }
        return result;
    }

    private void checkIncompatibleProduct(PurchaseSubscriptionTO subscription) throws InternalErrorException, InstanceNotFoundException, IncompatibleProductPurchaseException {
        // The window ends at the calendar from CalendarUtils moved forward by the subscription's
        // months; Calendar.add keeps the day inside the target month, so 31 January plus 1 month
        // ends on the last day of February.
        Calendar endSubscription = CalendarUtils.getCalendar();
        endSubscription.add(Calendar.MONTH, subscription.getMonths());
        Collection<ProductTO> activeProducts = findActiveProducts(endSubscription);
        Collection<Long> incompatibleProducts = getIncompatibleProductIds(subscription);
        // Example: active products 5 and 7 with an incompatible list [7, 9] make the loop throw on
        // 7, reporting the subscription id and 7; with no active products or an empty list nothing
        // is thrown.
        for (ProductTO productTO : activeProducts) {
            if (incompatibleProducts.contains(productTO.getId())) {
                throw new IncompatibleProductPurchaseException(subscription.getId(), productTO.getId());
            }
        }
    }

    /**
     * Asks the product facade, on the connection stored by execute, for the device's products from
     * findActiveProductsUntilDate with untilTime as the limit.
     */
    protected Collection<ProductTO> findActiveProducts(Calendar untilTime) throws InternalErrorException {
        ProductFacadeDelegate delegate = ProductFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
        return delegate.findActiveProductsUntilDate(accountDeviceTO, untilTime);
    }

    /**
     * Loads the details of the product being bought and returns its incompatible product ids; an
     * InstanceNotFoundException from the facade is passed on to the caller.
     */
    protected Collection<Long> getIncompatibleProductIds(PurchaseSubscriptionTO subscription) throws InternalErrorException, InstanceNotFoundException {
        ProductFacadeDelegate delegate = ProductFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
        return delegate.findProductDetailsById(subscription.getId()).getIncompatibleProductIds();
    }

    /**
     * The exception carries the subscription's id and type so the rejected item can be identified.
     */
    protected void checkIfSubscriptionISPurchasableByClient(SubscriptionTO subscription) throws PurchaseDeniedException {
        if (subscription.isClientPurchaseDenied()) {
            throw new PurchaseDeniedException(subscription.getId(), subscription.getType());
        }
    }

    /**
     * Unlike the other lookups, these delegates come from factories called without the action's
     * connection.
     */
    protected SubscriptionTO findSubscription(PurchaseSubscriptionTO purchaseSubscription) throws InternalErrorException, InstanceNotFoundException {
        SubscriptionTO result = null;
        switch (purchaseSubscription.getType()) {
            case PACKAGE:
                PackageFacadeDelegate packageFacadeDelegate = PackageFacadeDelegateFactory.getDelegate();
                result = packageFacadeDelegate.findBasicPackageById(purchaseSubscription.getId());
                break;
            case PRODUCT:
                ProductFacadeDelegate productFacadeDelegate = ProductFacadeDelegateFactory.getDelegate();
                result = productFacadeDelegate.findProductById(purchaseSubscription.getId());
                break;
        }
        return result;
    }

    /**
     * Only a false result from isValidPurchasePIN becomes IncorrectPurchasePINException here; the
     * locked-PIN exception in the signature can only come from the delegate calls.
     */
    protected void checkPurchasePIN(DataConnection connection) throws InternalErrorException, AccountPurchasePINLockedException, IncorrectPurchasePINException {
        AccountPINFacadeDelegate accountPINFacadeDelegate = AccountPINFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
        if (!accountPINFacadeDelegate.isValidPurchasePIN(accountDeviceTO.getAccountId(), purchasePIN))
            throw new IncorrectPurchasePINException(accountDeviceTO.getAccountId(), purchasePIN);
    }

    /**
     * A new delegate is built on every call over the given connection, so package and product
     * purchases share that connection.
     */
    protected AdminPurchaseFacadeDelegate getAdminPurchaseFacade(DataConnection connection) throws InternalErrorException {
        return AdminPurchaseFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
    }
}
