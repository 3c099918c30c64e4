/*
 * Transactional action that sets a new password from a password recovery code. It finds the record
 * by code, rejects an expired code as not found and requires a non-null password. It then stores
 * the password's digest, clears the recovery code and its expiry, and saves the record.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountremoteaccess.dao.SQLAccountRemoteAccessDAO;
import com.cynoro.tahiti.model.accounting.accountremoteaccess.dao.SQLAccountRemoteAccessDAOFactory;
import com.cynoro.tahiti.model.accounting.accountremoteaccess.to.AccountRemoteAccessTO;
import com.cynoro.util.encrypter.PasswordEncrypter;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.RequiredFieldException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

public class ChangePasswordFromCodeAction implements
		TransactionalPlainAction<AccountRemoteAccessTO> {

	private String code;
	private String clearPassword;

	public ChangePasswordFromCodeAction(String code, String clearPassword) {
		this.code = code;
		this.clearPassword = clearPassword;
	}

	@Override
	public AccountRemoteAccessTO execute(DataConnection connection)
			throws InstanceNotFoundException, RequiredFieldException,
			InternalErrorException {

		SQLAccountRemoteAccessDAO sqlAccountRemoteAccessDAO = SQLAccountRemoteAccessDAOFactory
				.getDAO();
		AccountRemoteAccessTO accountRemoteAccessTO = sqlAccountRemoteAccessDAO
				.findByPasswordRecoveryCode(connection.getConnection(), code);
		Calendar now = CalendarUtils.getCalendar();
		// A null expiry means the code does not expire. This check runs before the password check,
		// so an expired code is reported even when the password is also missing.
		if (accountRemoteAccessTO.getPasswordRecoveryCodeValidUntil() != null
				&& accountRemoteAccessTO.getPasswordRecoveryCodeValidUntil()
						.before(now)) {
			// An expired recovery code is treated as unknown
			throw new InstanceNotFoundException(code,
					AccountRemoteAccessTO.class.getName(),
					"passwordRecoveryCode");
		}
		if (this.clearPassword == null) {
			throw new RequiredFieldException(
					AccountRemoteAccessTO.class.getName(),
					"password");
		}
		// Only the digest from PasswordEncrypter is set on the record; the clear password itself
		// is never stored on it.
		String encPassword = PasswordEncrypter.getInstance().createDigest(
				this.clearPassword);
		accountRemoteAccessTO.setEncPassword(encPassword);
		// Clearing both fields means the record no longer holds this code once the update is
		// written.
		accountRemoteAccessTO.setPasswordRecoveryCode(null);
		accountRemoteAccessTO.setPasswordRecoveryCodeValidUntil(null);
		sqlAccountRemoteAccessDAO.update(connection.getConnection(),
				accountRemoteAccessTO);
		return accountRemoteAccessTO;
	}

}
