/*
 * Saves a user session as one transactional action. It writes the session's accounting record and
 * guest record through their DAOs, then passes each of the session's account details to the
 * accounting facade delegate. The delegate is built from a PlainFacadeDataSource wrapping the same
 * DataConnection this action receives. Exceptions from the DAOs and the delegate propagate to the
 * caller, and the result is always null.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.account.to.AccountDetailsTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.guest.dao.SQLGuestDAO;
import com.cynoro.tahiti.model.accounting.guest.dao.SQLGuestDAOFactory;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAOFactory;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Collection;

public class UpdateUserSessionAction implements TransactionalPlainAction<Object> {
	/**
	 * Carries the three parts to write: session accounting, guest and account details.
	 */
	private UserSessionTO userSessionTO;

	public UpdateUserSessionAction(UserSessionTO userSessionTO) {
		this.userSessionTO = userSessionTO;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InstanceNotFoundException, DuplicateInstanceException,
			InternalErrorException {

		// Obtained before any write; it wraps this action's connection rather than opening another
		// data source.
		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory
				.getDelegate(new PlainFacadeDataSource(connection));

		SQLSessionAccountingDAO sqlSessionAccountingDAO = SQLSessionAccountingDAOFactory.getDAO();
		SQLGuestDAO sqlGuestDAO = SQLGuestDAOFactory.getDAO();

		SessionAccountingTO sessionAccountingTO = userSessionTO.getSessionAccountingTO();

		// Session accounting is written first, then the guest; if either update throws, the later
		// steps do not run.
		sqlSessionAccountingDAO.update(connection.getConnection(), sessionAccountingTO);

		GuestTO guestTO = userSessionTO.getGuestTO();

		sqlGuestDAO.update(connection.getConnection(), guestTO);

		Collection<AccountDetailsTO> accountDetailsTOs = userSessionTO.getAccountDetailsTOs();

		// A session without account details is valid: the two record updates above stand and
		// nothing more is written.
		if (accountDetailsTOs == null) {
			return null;
		}

		for (AccountDetailsTO accountDetailsTO : userSessionTO.getAccountDetailsTOs()) {

			// Entries are written one at a time; an exception from one stops the remaining
			// entries.
			accountingFacadeDelegate.updateAccountDetails(accountDetailsTO);

		}

		return null;
	}

}
