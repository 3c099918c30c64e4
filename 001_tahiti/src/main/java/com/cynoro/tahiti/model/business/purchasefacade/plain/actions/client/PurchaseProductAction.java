/*
 * Turns a list of product ids into a client subscription purchase and returns the purchases made.
 * The constructor copies the session accounting id from the device onto the shared parameters.
 * execute then builds one PurchaseSubscriptionTO per id, hands them with the device and PIN to the
 * client purchase facade bound to the given connection, and wraps the returned collection.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.client;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.AccountPurchasePINLockedException;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.IncorrectPurchasePINException;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.ClientPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.ClientPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchasefacade.exceptions.IncompatibleProductPurchaseException;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseProductParamsTO;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseProductResultTO;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseSubscriptionTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionTO;
import com.cynoro.tahiti.model.util.exceptions.InsufficientCreditException;
import com.cynoro.tahiti.model.util.exceptions.PurchaseDeniedException;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

public class PurchaseProductAction implements TransactionalPlainAction<PurchaseProductResultTO> {

    private PurchaseProductParamsTO paramsTO;
    private AccountDeviceTO accountDeviceTO;
    private String purchasePIN;

    public PurchaseProductAction(PurchaseProductParamsTO paramsTO, AccountDeviceTO accountDeviceTO, String purchasePIN) {
        this.paramsTO = paramsTO;
        this.accountDeviceTO = accountDeviceTO;
        this.purchasePIN = purchasePIN;
        // This changes the caller's params object, so any other holder of the same instance sees
        // the new session accounting id too; a null device makes the constructor throw
        // NullPointerException.
        this.paramsTO.setSessionAccountingId(accountDeviceTO.getSessionAccountingId());
    }

    public PurchaseProductResultTO execute(DataConnection connection) throws InternalErrorException, IncorrectPurchasePINException, AccountPurchasePINLockedException, InsufficientCreditException, InstanceNotFoundException, PurchaseDeniedException, IncompatibleProductPurchaseException {
        // A new delegate is made on each call, wrapping the connection passed to execute, so the
        // purchases run on that connection.
        ClientPurchaseFacadeDelegate clientPurchaseFacadeDelegate = ClientPurchaseFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
        Collection<PurchaseTO> purchaseTOs = clientPurchaseFacadeDelegate.purchaseSubscriptions(getPurchaseSubscriptions(), accountDeviceTO, purchasePIN);
        return new PurchaseProductResultTO(purchaseTOs);
    }

    private Collection<PurchaseSubscriptionTO> getPurchaseSubscriptions() {
        Collection<PurchaseSubscriptionTO> result = new ArrayList<PurchaseSubscriptionTO>();
        // Every product id shares the same months, contract date and voucher from the params; an
        // empty id list yields an empty collection, and a null one makes the enhanced for loop
        // throw NullPointerException.
        for (Long productId: paramsTO.getProductIds()) {
            result.add(new PurchaseSubscriptionTO(getProduct(productId), paramsTO.getNumMonths(), paramsTO.getContractDate(), paramsTO.getVoucher()));
        }
        return result;
    }

    private SubscriptionTO getProduct(Long productId) {
        // Only the id is set and no lookup happens here; for example ids [4, 9] give two ProductTO
        // objects carrying just 4 and 9.
        SubscriptionTO result = new ProductTO();
        result.setId(productId);
        return result;
    }
}
