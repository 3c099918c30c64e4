/*
 * Replacement for outside code that no registry serves (the conditional access (CAS) connector):
 * written from its callers in this project.
 * A stand-in CAS held in memory: no set-top box is commanded. It keeps the subscriptions, access
 * rights and purchases it is told about and answers each operation as a CAS does: an operation
 * on a subscription or purchase it does not hold ends with the matching error code.
 */
package com.cynoro.cas.connector.casconnectorfacade.delegate;

import com.cynoro.cas.connector.casconnectorfacade.safeviewcas.util.SafeViewCASConfigurationTO;
import com.cynoro.cas.connector.casconnectorfacade.to.AccessRightCASTO;
import com.cynoro.cas.connector.casconnectorfacade.to.PurchaseCASTO;
import com.cynoro.cas.connector.casconnectorfacade.to.SubscriptionCASTO;
import com.cynoro.cas.connector.casconnectorfacade.util.CASCreateAccessRightResult;
import com.cynoro.cas.connector.casconnectorfacade.util.CASOperationResult;
import com.cynoro.cas.connector.casconnectorfacade.util.CASOperationResultCode;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.HashMap;
import java.util.Map;

public class InMemoryCASConnectorFacadeDelegate implements CASConnectorFacadeDelegate {

    /**
     * How to reach the CAS; the stand-in needs no connection.
     */
    private SafeViewCASConfigurationTO safeViewCASConfigurationTO;

    private final Map<String, SubscriptionCASTO> subscriptions =
            new HashMap<String, SubscriptionCASTO>();

    private final Map<String, AccessRightCASTO> accessRights =
            new HashMap<String, AccessRightCASTO>();

    /**
     * The purchases by the id of the subscription or access right bought.
     */
    private final Map<String, PurchaseCASTO> purchases = new HashMap<String, PurchaseCASTO>();

    public synchronized void configureAccess(SafeViewCASConfigurationTO safeViewCASConfigurationTO)
            throws InternalErrorException {
        this.safeViewCASConfigurationTO = safeViewCASConfigurationTO;
    }

    public synchronized CASOperationResult createSubscription(SubscriptionCASTO subscriptionCASTO)
            throws InternalErrorException {
        subscriptions.put(subscriptionCASTO.getSubscriptionId(), subscriptionCASTO);
        return new CASOperationResult(CASOperationResultCode.OK);
    }

    public synchronized CASOperationResult updateSubscription(SubscriptionCASTO subscriptionCASTO)
            throws InternalErrorException {
        if (!subscriptions.containsKey(subscriptionCASTO.getSubscriptionId())) {
            return new CASOperationResult(CASOperationResultCode.ERROR_SUBSCRIPTION_NOT_EXISTS);
        }
        subscriptions.put(subscriptionCASTO.getSubscriptionId(), subscriptionCASTO);
        return new CASOperationResult(CASOperationResultCode.OK);
    }

    public synchronized CASOperationResult deleteSubscription(String subscriptionId)
            throws InternalErrorException {
        if (subscriptions.remove(subscriptionId) == null) {
            return new CASOperationResult(CASOperationResultCode.ERROR_SUBSCRIPTION_NOT_EXISTS);
        }
        purchases.remove(subscriptionId);
        return new CASOperationResult(CASOperationResultCode.OK);
    }

    public synchronized CASCreateAccessRightResult createAccessRight(
            AccessRightCASTO accessRightCASTO, PurchaseCASTO purchaseCASTO)
            throws InternalErrorException {
        accessRights.put(accessRightCASTO.getAccessRightId(), accessRightCASTO);
        purchases.put(purchaseCASTO.getSubscriptionId(), purchaseCASTO);
        return new CASCreateAccessRightResult(CASOperationResultCode.OK);
    }

    public synchronized CASOperationResult createPurchase(PurchaseCASTO purchaseCASTO)
            throws InternalErrorException {
        String subscriptionId = purchaseCASTO.getSubscriptionId();
        if (!subscriptions.containsKey(subscriptionId)
                && !accessRights.containsKey(subscriptionId)) {
            return new CASOperationResult(CASOperationResultCode.ERROR_SUBSCRIPTION_NOT_EXISTS);
        }
        purchases.put(subscriptionId, purchaseCASTO);
        return new CASOperationResult(CASOperationResultCode.OK);
    }

    public synchronized CASOperationResult deleteAccessRight(PurchaseCASTO purchaseCASTO)
            throws InternalErrorException {
        if (purchases.remove(purchaseCASTO.getSubscriptionId()) == null) {
            return new CASOperationResult(CASOperationResultCode.ERROR_PURCHASE_NOT_EXIST);
        }
        return new CASOperationResult(CASOperationResultCode.OK);
    }
}
