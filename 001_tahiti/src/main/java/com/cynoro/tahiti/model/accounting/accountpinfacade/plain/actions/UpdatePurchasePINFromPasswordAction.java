/*
 * Changes or clears an account's stored purchase PIN once the caller proves knowledge of the
 * remote-access password. The password is checked against the digest stored in the
 * AccountRemoteAccess record found by login name. On success, a non-empty pinValue is hashed and
 * written for (accountId, pinType), updating the existing row or creating it. An empty or null
 * pinValue deletes that row instead. All DAO calls share the one connection passed to execute, and
 * the action always returns null.
 */
package com.cynoro.tahiti.model.accounting.accountpinfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountpin.dao.SQLAccountPINDAO;
import com.cynoro.tahiti.model.accounting.accountpin.dao.SQLAccountPINDAOFactory;
import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINTO;
import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINType;
import com.cynoro.tahiti.model.accounting.accountremoteaccess.dao.SQLAccountRemoteAccessDAO;
import com.cynoro.tahiti.model.accounting.accountremoteaccess.dao.SQLAccountRemoteAccessDAOFactory;
import com.cynoro.tahiti.model.accounting.accountremoteaccess.to.AccountRemoteAccessTO;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.IncorrectPasswordException;
import com.cynoro.util.encrypter.PasswordEncrypter;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.RequiredFieldException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.StringUtils;

public class UpdatePurchasePINFromPasswordAction
		implements TransactionalPlainAction<Object> {

	private Long accountId;
	private String loginName;
	private String password;
	private AccountPINType pinType;
	private String pinValue;
	
	public UpdatePurchasePINFromPasswordAction(Long accountId,
											   String loginName, 
			                                   String password,
			                                   AccountPINType pinType,
			                                   String pinValue) {
		this.accountId=accountId;
		this.loginName=loginName;
		this.password=password;
		this.pinType=pinType;
		this.pinValue=pinValue;
	}
	
	@Override
	public Object execute(DataConnection connection)
			throws IncorrectPasswordException, InternalErrorException,
			RequiredFieldException, InstanceNotFoundException {
		SQLAccountPINDAO sqlAccountPINDAO=SQLAccountPINDAOFactory.getDAO();
		SQLAccountRemoteAccessDAO sqlAccountRemoteAccessDAO=
			SQLAccountRemoteAccessDAOFactory.getDAO();
		
		// The login name alone picks the record whose password is checked; the PIN itself is then
		// written under the separate accountId field, so both must refer to the same account.
		AccountRemoteAccessTO accountRemoteAccessTO=
			sqlAccountRemoteAccessDAO.findByLoginName(connection.getConnection(), 
					                                  loginName);
		
		if (password==null) {
			throw new RequiredFieldException(
					AccountRemoteAccessTO.class.getName(), "password");
		}
		// Only digests are compared: the plain password is checked against the stored encrypted
		// value, and a mismatch aborts before any PIN row is touched.
		if (!PasswordEncrypter.getInstance().checkDigest(password, 
				accountRemoteAccessTO.getEncPassword())) {
			throw new IncorrectPasswordException(
					accountRemoteAccessTO.getLoginName(), password, "password");
		}
		
		// A null or empty pinValue means "clear the PIN", so no digest is built in that case.
		if (!StringUtils.emptyOrNull(pinValue)) {
			String encryptedPIN=PasswordEncrypter.getInstance().createDigest(
					pinValue);
			// Update first, then fall back to create when no row exists yet for this account and
			// PIN type; a DuplicateInstanceException from create is rethrown as an internal error.
			try {
				sqlAccountPINDAO.updateByAccountIdAndType(
						connection.getConnection(), 
						new AccountPINTO(null, accountId, encryptedPIN, 
								         pinType));
			} catch (InstanceNotFoundException infe) {
				try {
					sqlAccountPINDAO.create(
							connection.getConnection(), 
							new AccountPINTO(null, accountId, encryptedPIN, 
									         pinType));
				} catch (DuplicateInstanceException die) {
					throw new InternalErrorException(die);
				}
			}
		} else {
			// Removing a PIN that is not there is ignored, so clearing an already empty PIN
			// succeeds silently.
			try {
				sqlAccountPINDAO.removeByAccountIdAndType(
						connection.getConnection(), accountId, pinType);
			} catch (InstanceNotFoundException e) {}
		}
		
		return null;
	}

}
