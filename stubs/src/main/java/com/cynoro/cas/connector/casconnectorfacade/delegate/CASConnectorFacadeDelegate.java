/*
 * Replacement for outside code that no registry serves (the conditional access (CAS) connector):
 * written from its callers in this project.
 * The CAS (conditional access server), which tells the set-top boxes what they may decrypt:
 * subscriptions and access rights (which channels, from when to when) and their purchases (for
 * which set-top boxes).
 */
package com.cynoro.cas.connector.casconnectorfacade.delegate;

import com.cynoro.cas.connector.casconnectorfacade.safeviewcas.util.SafeViewCASConfigurationTO;
import com.cynoro.cas.connector.casconnectorfacade.to.AccessRightCASTO;
import com.cynoro.cas.connector.casconnectorfacade.to.PurchaseCASTO;
import com.cynoro.cas.connector.casconnectorfacade.to.SubscriptionCASTO;
import com.cynoro.cas.connector.casconnectorfacade.util.CASCreateAccessRightResult;
import com.cynoro.cas.connector.casconnectorfacade.util.CASOperationResult;
import com.cynoro.util.exceptions.InternalErrorException;

public interface CASConnectorFacadeDelegate {

    /**
     * Sets how to reach the CAS; null for a CAS that needs no settings.
     */
    public void configureAccess(SafeViewCASConfigurationTO safeViewCASConfigurationTO)
            throws InternalErrorException;

    public CASOperationResult createSubscription(SubscriptionCASTO subscriptionCASTO)
            throws InternalErrorException;

    public CASOperationResult updateSubscription(SubscriptionCASTO subscriptionCASTO)
            throws InternalErrorException;

    public CASOperationResult deleteSubscription(String subscriptionId)
            throws InternalErrorException;

    /**
     * Creates the access right and its purchase.
     */
    public CASCreateAccessRightResult createAccessRight(AccessRightCASTO accessRightCASTO,
            PurchaseCASTO purchaseCASTO) throws InternalErrorException;

    /**
     * Creates the purchase of a subscription or access right already on the CAS.
     */
    public CASOperationResult createPurchase(PurchaseCASTO purchaseCASTO)
            throws InternalErrorException;

    /**
     * Deletes the purchase of an access right: its set-top boxes lose the right.
     */
    public CASOperationResult deleteAccessRight(PurchaseCASTO purchaseCASTO)
            throws InternalErrorException;
}
