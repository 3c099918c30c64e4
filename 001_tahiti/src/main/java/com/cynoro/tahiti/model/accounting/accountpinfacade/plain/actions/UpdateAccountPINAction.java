/*
 * Changes one PIN of an account only after the caller proves the current value. The current value
 * is first validated through the account PIN facade for the given type. The new value is then
 * stored as a digest, or the stored PIN is removed when the new value is null or empty. Writes go
 * through the SQL account PIN DAO on the action's connection, trying update before create, and the
 * action always returns null.
 */
package com.cynoro.tahiti.model.accounting.accountpinfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountpin.dao.SQLAccountPINDAO;
import com.cynoro.tahiti.model.accounting.accountpin.dao.SQLAccountPINDAOFactory;
import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINTO;
import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINType;
import com.cynoro.tahiti.model.accounting.accountpinfacade.delegate.AccountPINFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountpinfacade.delegate.AccountPINFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.AccountPurchasePINLockedException;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.IncorrectAccountPINException;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.encrypter.PasswordEncrypter;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.StringUtils;

public class UpdateAccountPINAction implements
		TransactionalPlainAction<Object> {
	
	private Long accountId;

	private String pinValue;

	private AccountPINType pinType;

	private String currentPinValue;


	public UpdateAccountPINAction(Long accountId, String pinValue,
			AccountPINType pinType, String currentPinValue) {
		this.accountId = accountId;
		this.pinValue = pinValue;
		this.pinType = pinType;
		this.currentPinValue = currentPinValue;
	}

	@Override
	public Object execute(DataConnection connection)
			throws IncorrectAccountPINException, InternalErrorException {

		// The facade gets a data source that wraps this action's connection rather than one of its
		// own.
		AccountPINFacadeDelegate accountPINFacadeDelegate = 
			AccountPINFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		SQLAccountPINDAO sqlAccountPINDAO = SQLAccountPINDAOFactory.getDAO();
		Boolean isValid = null;
		// Only the parental control type takes this branch; every other type is validated as a
		// purchase PIN.
		if (AccountPINType.PARENTAL_CONTROL.toString().equals(pinType.toString())) {
	    	isValid =
	    		accountPINFacadeDelegate.isValidParentalControlPIN(accountId, currentPinValue);
		} else {
    		try {
    			isValid =
    				accountPINFacadeDelegate.isValidPurchasePIN(accountId, currentPinValue);
    		}catch (AccountPurchasePINLockedException apple) {
    			throw new InternalErrorException(apple);
    		}
		}
    	
		if (!isValid) throw new IncorrectAccountPINException(accountId, pinType, currentPinValue);
		
    	if (!StringUtils.emptyOrNull(pinValue)) {
	        String encryptedPIN = PasswordEncrypter.getInstance().createDigest(pinValue);
	        // Update first: an InstanceNotFoundException means the account has no PIN of this type
	        // yet, so one is created with the same digest; a duplicate on that create becomes an
	        // internal error.
	        try {
		        sqlAccountPINDAO.updateByAccountIdAndType(connection.getConnection(),
		        		new AccountPINTO(null, accountId, encryptedPIN, pinType));    	
	        }catch (InstanceNotFoundException infe) {
	        	try {
	        		sqlAccountPINDAO.create(connection.getConnection(),
			        		new AccountPINTO(null, accountId, encryptedPIN, pinType));
	        	}catch (DuplicateInstanceException die){
	        		throw new InternalErrorException(die);
	        	}
	        }
    	} else {
    		// Removing a PIN that does not exist is not an error, so clearing an already empty PIN
    		// succeeds silently.
    		try {
    			sqlAccountPINDAO.removeByAccountIdAndType(connection.getConnection(), accountId, pinType);
    		}catch (InstanceNotFoundException infe){
    			// Ok there is no pin.
    		}
    	}
		
		return null;
		
	}
}
