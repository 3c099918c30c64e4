/*
 * Contract for account PIN operations. It has two parallel sets, one for the purchase PIN and one
 * for the parental control PIN: check, update with the current value, delete, ask whether one is
 * required, and find the stored PIN.
 */
package com.cynoro.tahiti.model.accounting.accountpinfacade.delegate;

import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINTO;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.AccountPurchasePINLockedException;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.IncorrectAccountPINException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.IncorrectPasswordException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.RequiredFieldException;

public interface AccountPINFacadeDelegate {

	/**
	 * In the implementations shown, the result is TRUE or FALSE. One of them can also signal a
	 * locked PIN through AccountPurchasePINLockedException.
	 */
	public Boolean isValidPurchasePIN(Long accountId, String pinValue) 
						throws  InternalErrorException,
						        AccountPurchasePINLockedException;

	/**
	 * Takes the current PIN with the new one. IncorrectAccountPINException is declared for when
	 * the current value does not match.
	 */
	public void updatePurchasePIN(Long accountId, String currentPinValue,
			String newPinValue) 
					throws IncorrectAccountPINException,
			               InternalErrorException;

	/**
	 * Sets the purchase PIN using the account password instead of the current PIN. It also takes a
	 * confirmation value, and it declares password, required-field and not-found failures.
	 */
	public void updatePurchasePINFromPassword(Long accountId, String password, String pinValue,
			String pinValueConfirmation)
			throws IncorrectPasswordException, InternalErrorException, RequiredFieldException, InstanceNotFoundException;

    public void deletePurchasePIN(Long accountId, String pinValue)
			throws IncorrectAccountPINException, InternalErrorException;

 	public Boolean requiresPurchasePINByAccountId(Long accountId) 
 					throws InternalErrorException;

 	/**
 	 * Declares InstanceNotFoundException for when no purchase PIN is stored for the account.
 	 */
 	public AccountPINTO findPurchasePINByAccountId(Long accountId)
 					throws InstanceNotFoundException,
 					       InternalErrorException;
     
 	public Boolean isValidParentalControlPIN(Long accountId, String pinValue)
             throws InternalErrorException;
    
    /**
     * Takes an asset id along with the PIN, unlike isValidParentalControlPIN, which checks the PIN
     * alone.
     */
    public Boolean checkParentalControlForAsset(Long accountId, String assetId, String pinValue)
            throws InternalErrorException;

 	public void updateParentalControlPIN(Long accountId, String currentPinValue,
            String newPinValue) 
              throws IncorrectAccountPINException,
                     InternalErrorException;
 
     public void deleteParentalControlPIN(Long accountId, String pinValue)
             throws IncorrectAccountPINException, InternalErrorException;

     public Boolean requiresParentalControlPINByAccountId(Long accountId) 
                     throws InternalErrorException;

     /**
      * The asset-aware variant declares InstanceNotFoundException, which the account-only variant
      * does not.
      */
     public Boolean requiresParentalControlPIN(Long accountId, String assetId) 
             throws InstanceNotFoundException, InternalErrorException;

     public AccountPINTO findParentalControlPINByAccountId(Long accountId)
                     throws InstanceNotFoundException,
                            InternalErrorException;
}
