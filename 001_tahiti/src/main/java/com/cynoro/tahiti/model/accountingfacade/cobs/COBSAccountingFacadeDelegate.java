/*
 * Adds calls to the remote COBS service on top of the plain accounting facade, for creating rents
 * and for looking up accounts. Each overridden method builds a COBS action and hands it to
 * PlainActionProcessor with the delegate's data source. Each action first runs the inherited local
 * logic and then talks to the remote service. The two rent methods share one action class and
 * differ only in the expense-registration action class they pass, and the result type is cast to
 * match that class. Each method rethrows its declared checked exceptions unchanged and wraps
 * anything else in InternalErrorException.
 */
package com.cynoro.tahiti.model.accountingfacade.cobs;

import com.cynoro.metadata.connector.assetsfacade.to.PriceInfoTO;
import com.cynoro.tahiti.model.accounting.account.to.AccountDetailsTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.exceptions.PriceChangeException;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.PlainAccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.RegisterRentExpenseAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.RegisterRentVisualizationExpenseAction;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.RentVisualizationTO;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.AccountPurchasePINLockedException;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.IncorrectPurchasePINException;
import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.tahiti.model.accountingfacade.cobs.actions.CreateRentCOBSAction;
import com.cynoro.tahiti.model.accountingfacade.cobs.actions.FindAccountDetailsByAccountIdCOBSAction;
import com.cynoro.tahiti.model.accountingfacade.cobs.actions.FindAccountsDetailsBySessionAccountingIdCOBSAction;
import com.cynoro.tahiti.model.util.exceptions.InsufficientCreditException;
import com.cynoro.tahiti.model.util.exceptions.UnauthorizedOperationException;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.Collection;

/**
 * Only the four methods overridden below change behaviour; any other facade operation comes from
 * PlainAccountingFacadeDelegate as inherited.
 */
public class COBSAccountingFacadeDelegate
        extends PlainAccountingFacadeDelegate {

    /* Constructor with data source */

    public COBSAccountingFacadeDelegate(
            FacadeDataSource facadeDataSource) {

        // The superclass keeps this data source, and each method below fetches it through
        // getDataSource() when it runs its action.
        super(facadeDataSource);
    }

    /* Public Default Constructor */

    public COBSAccountingFacadeDelegate() {
        // Passes null as the data source, so what getDataSource() yields for an instance built
        // this way is decided by the superclass.
        super(null);
    }

    // ###################################
    // # AccountingFacade IMPLEMENTATION #
    // ###################################

    @Override
    public RentTO createRent(
            String sessionAccountingId,
            Long accountId,
            String assetId,
            Long deviceId,
            PriceInfoTO priceInfoTO,
            String purchasePIN)
            throws InstanceNotFoundException,
            AccountPurchasePINLockedException,
            InsufficientCreditException,
            PriceChangeException,
            IncorrectPurchasePINException,
            UnauthorizedOperationException,
            InternalErrorException {

        // This expense action class is the only difference from createRentVisualization.
        // CreateRentCOBSAction returns whatever the inherited action produced, so this class must
        // lead to a RentTO for the cast below to hold.
        CreateRentCOBSAction createRentCOBSAction = new CreateRentCOBSAction(
                sessionAccountingId,
                accountId,
                assetId,
                deviceId,
                priceInfoTO,
                purchasePIN,
                RegisterRentExpenseAction.class);

        try {
            // The action is typed on Object, so the result needs an explicit cast here, unlike in
            // the two lookups further down.
            RentTO rentTO = (RentTO) PlainActionProcessor.process(getDataSource(), createRentCOBSAction);
            return rentTO;
        } catch (InstanceNotFoundException e) {
            // Each checked exception the facade declares passes through untouched. These clauses
            // have to come before the general catch of Exception; without them those exceptions
            // would be wrapped and callers could no longer tell them apart by type.
            throw e;

        } catch (InsufficientCreditException e) {
            throw e;

        } catch (PriceChangeException e) {
            throw e;

        } catch (IncorrectPurchasePINException e) {
            throw e;

        } catch (AccountPurchasePINLockedException e) {
            throw e;

        } catch (UnauthorizedOperationException e) {
            throw e;

        } catch (InternalErrorException e) {
            throw e;

        } catch (Exception otherException) {
            // Anything not caught above, such as a runtime exception, is wrapped so that callers
            // only ever see the declared exception types.
            throw new InternalErrorException(otherException);
        }
    }

    @Override
    public RentVisualizationTO createRentVisualization(
            String sessionAccountingId,
            Long accountId,
            String assetId,
            Long deviceId,
            PriceInfoTO priceInfoTO,
            String purchasePIN)
            throws InstanceNotFoundException,
            AccountPurchasePINLockedException,
            InsufficientCreditException,
            PriceChangeException,
            IncorrectPurchasePINException,
            UnauthorizedOperationException,
            InternalErrorException {

        // Same flow as createRent, but RegisterRentVisualizationExpenseAction.class is passed and
        // the result is cast to RentVisualizationTO, so the class given here and the cast must
        // stay in step.
        CreateRentCOBSAction createRentCOBSAction = new CreateRentCOBSAction(
                sessionAccountingId,
                accountId,
                assetId,
                deviceId,
                priceInfoTO,
                purchasePIN,
                RegisterRentVisualizationExpenseAction.class);

        try {
            RentVisualizationTO rentVisualizationTO = (RentVisualizationTO) PlainActionProcessor.process(getDataSource(), createRentCOBSAction);
            return rentVisualizationTO;
        } catch (InstanceNotFoundException e) {
            throw e;

        } catch (InsufficientCreditException e) {
            throw e;

        } catch (PriceChangeException e) {
            throw e;

        } catch (IncorrectPurchasePINException e) {
            throw e;

        } catch (AccountPurchasePINLockedException e) {
            throw e;

        } catch (UnauthorizedOperationException e) {
            throw e;

        } catch (InternalErrorException e) {
            throw e;

        } catch (Exception otherException) {
            throw new InternalErrorException(otherException);
        }
    }

    @Override
    public AccountDetailsTO findAccountDetailsByAccountId(
            Long accountId)
            throws InstanceNotFoundException,
            InternalErrorException {

        // Runs the local account lookup and then overlays the credit reported by COBS. A remote
        // failure is only logged inside the action, so this method can still return the locally
        // stored credit.
        FindAccountDetailsByAccountIdCOBSAction action = new FindAccountDetailsByAccountIdCOBSAction(
                accountId);

        try {
            AccountDetailsTO accountDetailsTO = PlainActionProcessor.process(getDataSource(), action);
            return accountDetailsTO;
        } catch (InstanceNotFoundException infe) {
            throw infe;

        } catch (InternalErrorException iee) {
            throw iee;

        } catch (Exception otherException) {
            // Wrapping here also covers unchecked exceptions coming out of the action's remote
            // call.
            throw new InternalErrorException(otherException);
        }
    }

    @Override
    public Collection<AccountDetailsTO> findAccountsDetailsBySessionAccountingId(
            String sessionAccountingId)
            throws InternalErrorException {

        // A single remote credit request, keyed by the session accounting id, serves every account
        // in the returned collection.
        FindAccountsDetailsBySessionAccountingIdCOBSAction action = new FindAccountsDetailsBySessionAccountingIdCOBSAction(
                sessionAccountingId);

        try {
            // An empty collection from the local lookup is returned as it is, not treated as an
            // error.
            Collection<AccountDetailsTO> accountsDetailsTO = PlainActionProcessor.process(getDataSource(), action);
            return accountsDetailsTO;
        } catch (InternalErrorException iee) {
            throw iee;

        } catch (Exception otherException) {
            throw new InternalErrorException(otherException);
        }
    }
}
