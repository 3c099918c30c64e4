/*
 * Updates an account's parental-control rating, PIN and session length in a single action. Both
 * facade delegates are bound to the given connection, so their calls share this action's
 * transaction. The PIN is changed first, then the rating level is updated using whichever PIN is
 * valid at that point, then the session seconds are set.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.accountpinfacade.delegate.AccountPINFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountpinfacade.delegate.AccountPINFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.IncorrectAccountPINException;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateParentalControlAction implements TransactionalPlainAction<Object> {

    private Long accountId;
    private Long maxParentalRatingId;
    private Integer time;

    private String newPinValue;
    private String currentPinValue;

    public UpdateParentalControlAction(Long accountId, Long maxParentalRatingId, Integer time, String newPinValue, String currentPinValue) {
        this.accountId = accountId;
        this.maxParentalRatingId = maxParentalRatingId;
        this.time = time;
        this.newPinValue = newPinValue;
        this.currentPinValue = currentPinValue;
    }

    @Override
    public Object execute(DataConnection connection) throws InternalErrorException, IncorrectAccountPINException, InstanceNotFoundException

    {

        AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
        AccountPINFacadeDelegate accountPINFacadeDelegate = AccountPINFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
        // A null rating turns parental control off: the PIN is set to null after it is authorised
        // with the current PIN.
        if(maxParentalRatingId==null){
            accountPINFacadeDelegate.updateParentalControlPIN(accountId, null, currentPinValue);
            // Once the PIN is cleared, the level update below is called with a null PIN, which
            // matches the PIN now stored. This changes the field, so running the same instance
            // again uses null.
            currentPinValue=null;
        } else {
            // With a rating and no new PIN, the current PIN stays as it is and is used to
            // authorise the level update.
            if (newPinValue != null) {
                accountPINFacadeDelegate.updateParentalControlPIN(accountId, newPinValue, currentPinValue);
                // After the change, only the new PIN is valid for the level update that follows.
                currentPinValue = newPinValue;
            }
        }
        // Runs after any PIN change so that the PIN passed here matches the stored one.
        accountingFacadeDelegate.updateParentalControlLevel(accountId, maxParentalRatingId, currentPinValue);
        // The session length is written even when the rating or PIN step changed nothing.
        accountingFacadeDelegate.updateParentalControlSessionSeconds(accountId, time);
        return null;
    }

}
