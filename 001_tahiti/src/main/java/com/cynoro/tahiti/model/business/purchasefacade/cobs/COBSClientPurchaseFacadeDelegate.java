/*
 * Runs a client's subscription purchases as a PurchaseSubscriptionsCOBSAction through
 * PlainActionProcessor on the data source held by the PlainClientPurchaseFacadeDelegate
 * superclass. The purchase PIN, credit, lookup and denial exceptions reach the caller unchanged,
 * and any other exception is wrapped in InternalErrorException; everything else is inherited from
 * the superclass.
 */
package com.cynoro.tahiti.model.business.purchasefacade.cobs;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.AccountPurchasePINLockedException;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.IncorrectPurchasePINException;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.cobs.actions.PurchaseSubscriptionsCOBSAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.PlainClientPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseSubscriptionTO;
import com.cynoro.tahiti.model.util.exceptions.InsufficientCreditException;
import com.cynoro.tahiti.model.util.exceptions.PurchaseDeniedException;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.Collection;

public class COBSClientPurchaseFacadeDelegate extends PlainClientPurchaseFacadeDelegate {

    public COBSClientPurchaseFacadeDelegate(final FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    /**
     * Passes null as the data source to the superclass, so purchaseSubscriptions hands whatever
     * getDataSource() then returns to the processor.
     */
    public COBSClientPurchaseFacadeDelegate() {
        super(null);
    }

    @Override
    public Collection<PurchaseTO> purchaseSubscriptions(
            final Collection<PurchaseSubscriptionTO> purchaseSubscriptions,
            final AccountDeviceTO accountDeviceTO,
            final String purchasePIN) throws InternalErrorException, IncorrectPurchasePINException,
            AccountPurchasePINLockedException, InsufficientCreditException,
            InstanceNotFoundException, PurchaseDeniedException {

        // The action runs through PlainActionProcessor on this facade's data source.
        final PurchaseSubscriptionsCOBSAction action = new PurchaseSubscriptionsCOBSAction(
                purchaseSubscriptions,
                accountDeviceTO,
                purchasePIN
        );
        // Each declared exception is caught and rethrown as it is, so callers can still tell a
        // wrong or locked PIN, missing credit, a missing instance and a denied product apart. The
        // final catch of Exception must stay last, and it turns anything else, runtime exceptions
        // included, into InternalErrorException.
        try {
            return PlainActionProcessor.process(getDataSource(), action);
        } catch (IncorrectPurchasePINException ippe) {
            throw ippe;
        } catch (AccountPurchasePINLockedException apple) {
            throw apple;
        } catch (InsufficientCreditException ice) {
            throw ice;
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (PurchaseDeniedException pde) {
            throw pde;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

}
