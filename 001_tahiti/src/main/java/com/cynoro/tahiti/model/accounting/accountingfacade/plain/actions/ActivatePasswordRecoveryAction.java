/*
 * Transactional action that starts password recovery for a login name. For an activated account it
 * stores a new random UUID as the recovery code, with an expiry one day ahead, and returns the
 * updated record carrying that code. ChangePasswordFromCodeAction later looks the record up by
 * this code.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountremoteaccess.dao.SQLAccountRemoteAccessDAO;
import com.cynoro.tahiti.model.accounting.accountremoteaccess.dao.SQLAccountRemoteAccessDAOFactory;
import com.cynoro.tahiti.model.accounting.accountremoteaccess.to.AccountRemoteAccessTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.UUID;

public class ActivatePasswordRecoveryAction implements
		TransactionalPlainAction<AccountRemoteAccessTO> {

	private String loginName;

	public ActivatePasswordRecoveryAction(String loginName) {
		this.loginName = loginName;
	}

	@Override
	public AccountRemoteAccessTO execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {
		SQLAccountRemoteAccessDAO sqlAccountRemoteAccessDAO = SQLAccountRemoteAccessDAOFactory
				.getDAO();
		AccountRemoteAccessTO accountRemoteAccessTO = sqlAccountRemoteAccessDAO
				.findByLoginName(connection.getConnection(), loginName);
		// An account with no activation date is reported as not found, the same outcome as an
		// unknown login, so recovery applies only to activated accounts.
		if (accountRemoteAccessTO.getActivationDate() != null) {
			Calendar now = CalendarUtils.getCalendar();
			// Each call overwrites the code and its expiry on the record before the update, so any
			// earlier code is replaced.
			String passwordRecoveryCode = UUID.randomUUID().toString();
			// The recovery code is valid for one day
			Calendar passwordRecoveryCodeValidUntil = CalendarUtils
					.getCalendar(now.getTimeInMillis() + 86400000L);
			accountRemoteAccessTO.setPasswordRecoveryCode(passwordRecoveryCode);
			accountRemoteAccessTO
					.setPasswordRecoveryCodeValidUntil(passwordRecoveryCodeValidUntil);
			sqlAccountRemoteAccessDAO.update(connection.getConnection(),
					accountRemoteAccessTO);
			return accountRemoteAccessTO;
		} else {
			throw new InstanceNotFoundException(loginName,
					AccountRemoteAccessTO.class.getName(),
					"loginName");
		}
	}

}
