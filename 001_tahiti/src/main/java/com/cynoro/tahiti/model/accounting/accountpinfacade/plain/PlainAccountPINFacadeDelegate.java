/*
 * Exposes purchase and parental-control PIN operations for an account by building one action per
 * call and running it through PlainActionProcessor. Most methods differ only in the AccountPINType
 * they pass, PURCHASE or PARENTAL_CONTROL, so both PIN kinds go through the same action classes.
 * Each method passes on the checked exceptions its signature declares, rethrows
 * InternalErrorException as it is, and wraps any other exception in a new InternalErrorException.
 * updatePurchasePINFromPassword is the one method that does work before its action: it checks the
 * PIN confirmation and asks an AccountingFacadeDelegate for the account's login name.
 */
package com.cynoro.tahiti.model.accounting.accountpinfacade.plain;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINTO;
import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINType;
import com.cynoro.tahiti.model.accounting.accountpinfacade.delegate.AccountPINFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.AccountPurchasePINLockedException;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.IncorrectAccountPINException;
import com.cynoro.tahiti.model.accounting.accountpinfacade.plain.actions.CheckParentalControlForAssetAction;
import com.cynoro.tahiti.model.accounting.accountpinfacade.plain.actions.DeleteAccountPINAction;
import com.cynoro.tahiti.model.accounting.accountpinfacade.plain.actions.FindAccountPINByAccountIdAction;
import com.cynoro.tahiti.model.accounting.accountpinfacade.plain.actions.IsValidAccountPINAction;
import com.cynoro.tahiti.model.accounting.accountpinfacade.plain.actions.RequiresAccountPINByAccountIdAction;
import com.cynoro.tahiti.model.accounting.accountpinfacade.plain.actions.RequiresParentalControlPINAction;
import com.cynoro.tahiti.model.accounting.accountpinfacade.plain.actions.UpdateAccountPINAction;
import com.cynoro.tahiti.model.accounting.accountpinfacade.plain.actions.UpdatePurchasePINFromPasswordAction;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.IncorrectPasswordException;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.RequiredFieldException;
import com.cynoro.util.sql.PlainActionProcessor;
import com.cynoro.util.utils.StringUtils;

/**
 * Runs each facade call as a single action through PlainActionProcessor against getDataSource().
 * This class holds no cache.
 */
public class PlainAccountPINFacadeDelegate extends PlainFacadeDelegate implements AccountPINFacadeDelegate {

    /**
     * Passes null as the FacadeDataSource to PlainFacadeDelegate; how the calls below then get a
     * data source is up to that base class.
     */
    public PlainAccountPINFacadeDelegate() {
        super(null);
    }

    public PlainAccountPINFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    @Override
    public Boolean isValidPurchasePIN(Long accountId, String pinValue)
            throws InternalErrorException, AccountPurchasePINLockedException {
        // The constructor takes pinValue before the type, while DeleteAccountPINAction takes the
        // type before pinValue; mixing the two orders would hand the PIN where the type is
        // expected.
        IsValidAccountPINAction action = new IsValidAccountPINAction(accountId, pinValue,
                AccountPINType.PURCHASE);
        try {
            // The action result is cast to Boolean; a result of another type raises
            // ClassCastException, which the last catch wraps in InternalErrorException.
            return (Boolean) PlainActionProcessor.process(getDataSource(), action);
        } catch (AccountPurchasePINLockedException apple) {
            // Only the purchase path passes the lock exception through; isValidParentalControlPIN
            // has no such catch, so the same exception there would be wrapped in
            // InternalErrorException.
            throw apple;
        } catch (InternalErrorException iee) {
            // Rethrown as it is so it is not wrapped a second time by the catch below; Java also
            // needs these narrower catches ahead of Exception.
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * pinValue is the new PIN and currentPinValue the one the user entered, which must match the
     * stored PIN. An empty pinValue removes the PIN.
     */
    @Override
    public void updatePurchasePIN(Long accountId, String pinValue, String currentPinValue)
            throws IncorrectAccountPINException, InternalErrorException {
        // Argument order is new PIN, type, then the PIN the user entered; swapping pinValue and
        // currentPinValue would check the stored PIN against the new value.
        UpdateAccountPINAction action = new UpdateAccountPINAction(accountId, pinValue,
                AccountPINType.PURCHASE, currentPinValue);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (IncorrectAccountPINException iape) {
            throw iape;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * The password is checked against the remote access of the account, found through its account
     * details. The new PIN must be given twice alike.
     */
    @Override
    public void updatePurchasePINFromPassword(Long accountId, String password, String pinValue,
            String pinValueConfirmation)
            throws IncorrectPasswordException, InternalErrorException, RequiredFieldException,
                    InstanceNotFoundException {
        // Checked before anything else, so pinValue "1234" with confirmation "1243" throws here
        // with no account lookup and no PIN write; the exception names AccountPINTO and the
        // pinValueConfirmation field.
        if (!StringUtils.assertEquals(pinValue, pinValueConfirmation)) {
            throw new RequiredFieldException(AccountPINTO.class.getName(), "pinValueConfirmation");
        }
        // This delegate is built from getFacadeDataSource(), not from getDataSource() like the
        // actions.
        AccountingFacadeDelegate accountingFacadeDelegate =
            AccountingFacadeDelegateFactory.getDelegate(getFacadeDataSource());
        // This lookup sits outside the try, so any exception it throws reaches the caller as
        // thrown rather than wrapped.
        String loginName = accountingFacadeDelegate.findAccountDetailsByAccountId(accountId)
            .getAccountRemoteAccessTO().getLoginName();
        // Only pinValue goes into the action; the confirmation has done its job in the check
        // above.
        UpdatePurchasePINFromPasswordAction action = new UpdatePurchasePINFromPasswordAction(accountId,
                loginName, password, AccountPINType.PURCHASE, pinValue);
        try {
            // The result is ignored; success is signalled only by returning without an exception.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (IncorrectPasswordException ipe) {
            throw ipe;
        } catch (RequiredFieldException rfe) {
            throw rfe;
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * The PIN is removed only when pinValue matches the stored one.
     */
    @Override
    public void deletePurchasePIN(Long accountId, String pinValue)
            throws IncorrectAccountPINException, InternalErrorException {
        // Type comes before pinValue here, the reverse of IsValidAccountPINAction.
        DeleteAccountPINAction action = new DeleteAccountPINAction(accountId,
                AccountPINType.PURCHASE, pinValue);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (IncorrectAccountPINException iape) {
            throw iape;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Boolean requiresPurchasePINByAccountId(Long accountId) throws InternalErrorException {
        // Same action as requiresParentalControlPINByAccountId, differing only in the PURCHASE
        // type.
        RequiresAccountPINByAccountIdAction action = new RequiresAccountPINByAccountIdAction(accountId, AccountPINType.PURCHASE);
        try {
            return (Boolean) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public AccountPINTO findPurchasePINByAccountId(Long accountId)
            throws InstanceNotFoundException, InternalErrorException {
        // Same action as findParentalControlPINByAccountId with the PURCHASE type;
        // InstanceNotFoundException from it reaches the caller unwrapped.
        FindAccountPINByAccountIdAction action = new FindAccountPINByAccountIdAction(accountId,
                AccountPINType.PURCHASE);
        try {
            return (AccountPINTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Boolean isValidParentalControlPIN(Long accountId, String pinValue)
            throws InternalErrorException {
        // Unlike isValidPurchasePIN, no lock exception is caught here, so anything other than
        // InternalErrorException ends up wrapped.
        IsValidAccountPINAction action = new IsValidAccountPINAction(accountId, pinValue,
                AccountPINType.PARENTAL_CONTROL);
        try {
            return (Boolean) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Boolean checkParentalControlForAsset(Long accountId, String assetId, String pinValue)
            throws InternalErrorException {
        // The constructor takes pinValue before assetId, the reverse of this method's parameter
        // order; keep it that way when editing the call.
        CheckParentalControlForAssetAction action = new CheckParentalControlForAssetAction(accountId, pinValue, assetId);
        try {
            return (Boolean) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * pinValue is the new PIN and currentPinValue the one the user entered, which must match the
     * stored PIN. An empty pinValue removes the PIN.
     */
    @Override
    public void updateParentalControlPIN(Long accountId, String pinValue, String currentPinValue)
            throws IncorrectAccountPINException, InternalErrorException {
        // Same action and argument order as updatePurchasePIN, with the PARENTAL_CONTROL type.
        UpdateAccountPINAction action = new UpdateAccountPINAction(accountId, pinValue,
                AccountPINType.PARENTAL_CONTROL, currentPinValue);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (IncorrectAccountPINException iape) {
            throw iape;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteParentalControlPIN(Long accountId, String pinValue)
            throws IncorrectAccountPINException, InternalErrorException {
        // Same as deletePurchasePIN but with PARENTAL_CONTROL; type again precedes pinValue.
        DeleteAccountPINAction action = new DeleteAccountPINAction(accountId,
                AccountPINType.PARENTAL_CONTROL, pinValue);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (IncorrectAccountPINException iape) {
            throw iape;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Boolean requiresParentalControlPINByAccountId(Long accountId)
            throws InternalErrorException {
        // Answers for the account as a whole, with no asset involved; requiresParentalControlPIN
        // below asks per asset.
        RequiresAccountPINByAccountIdAction action = new RequiresAccountPINByAccountIdAction(accountId, AccountPINType.PARENTAL_CONTROL);
        try {
            return (Boolean) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Boolean requiresParentalControlPIN(Long accountId, String assetId)
            throws InstanceNotFoundException, InternalErrorException {
        // This action takes an asset and no PIN type, and unlike the by-account check it can throw
        // InstanceNotFoundException, which is passed on.
        RequiresParentalControlPINAction action = new RequiresParentalControlPINAction(accountId,
                assetId);
        try {
            return (Boolean) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public AccountPINTO findParentalControlPINByAccountId(Long accountId)
            throws InstanceNotFoundException, InternalErrorException {
        // A PIN of the other type is never returned here, since the action is given
        // PARENTAL_CONTROL.
        FindAccountPINByAccountIdAction action = new FindAccountPINByAccountIdAction(accountId,
                AccountPINType.PARENTAL_CONTROL);
        try {
            return (AccountPINTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
