/*
 * Transactional action that activates a remote-access login from its activation code. It looks the
 * record up by code and rejects it if it already has an activation date or if the code's validity
 * has passed. Otherwise it stamps the activation date with the current time and writes the record
 * back on the same connection.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.exceptions.LoginAlreadyActiveException;
import com.cynoro.tahiti.model.accounting.accountremoteaccess.dao.SQLAccountRemoteAccessDAO;
import com.cynoro.tahiti.model.accounting.accountremoteaccess.dao.SQLAccountRemoteAccessDAOFactory;
import com.cynoro.tahiti.model.accounting.accountremoteaccess.to.AccountRemoteAccessTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

public class ActivateAccountAction implements
		TransactionalPlainAction<AccountRemoteAccessTO> {

	private final String code;

	public ActivateAccountAction(String code) {
		this.code = code;
	}

	/**
	 * Returns the updated record. A null validity date means the code never expires. The checks
	 * run in order, so an already active login raises LoginAlreadyActiveException even if its code
	 * has since expired.
	 */
	@Override
	public AccountRemoteAccessTO execute(DataConnection connection)
			throws InstanceNotFoundException, LoginAlreadyActiveException,
			InternalErrorException {
		SQLAccountRemoteAccessDAO sqlAccountRemoteAccessDAO = SQLAccountRemoteAccessDAOFactory
				.getDAO();
		AccountRemoteAccessTO accountRemoteAccessTO = sqlAccountRemoteAccessDAO
				.findByActivationCode(connection.getConnection(), code);
		Calendar now = CalendarUtils.getCalendar();
		if (accountRemoteAccessTO.getActivationDate() != null) {
			throw new LoginAlreadyActiveException(
					accountRemoteAccessTO.getLoginName(),
					accountRemoteAccessTO.getAccountId());
		} else if (accountRemoteAccessTO.getActivationCodeValidUntil() != null
				&& accountRemoteAccessTO.getActivationCodeValidUntil().before(
						now)) {
			// An expired activation code is treated as unknown
			throw new InstanceNotFoundException(code,
					AccountRemoteAccessTO.class.getName(), "activationCode");
		} else {
			accountRemoteAccessTO.setActivationDate(now);
			sqlAccountRemoteAccessDAO.update(connection.getConnection(),
					accountRemoteAccessTO);
		}
		return accountRemoteAccessTO;
	}

}
