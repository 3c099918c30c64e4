/*
 * Finds the user session for an account by going through the account row. The account DAO supplies
 * the session accounting id, and the user session DAO then looks up the session with that id. Both
 * DAOs run on the same JDBC connection taken from the caller's DataConnection.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDAO;
import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDAOFactory;
import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.usersession.dao.SQLUserSessionDAO;
import com.cynoro.tahiti.model.accounting.usersession.dao.SQLUserSessionDAOFactory;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindUserSessionByAccountIdAction implements NonTransactionalPlainAction<UserSessionTO> {

	private Long accountId;

	public FindUserSessionByAccountIdAction(Long accountId) {
		super();
		this.accountId = accountId;
	}

	@Override
	public UserSessionTO execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {
		
		SQLUserSessionDAO sqlUserSessionDAO = SQLUserSessionDAOFactory
				.getDAO();
		
		SQLAccountDAO sqlAccountDAO = SQLAccountDAOFactory.getDAO();
		
		AccountTO accountTO = sqlAccountDAO.findById(connection.getConnection(), accountId);
		
		// This lookup needs the account read above, so the two queries must run in this order.
		UserSessionTO userSession = sqlUserSessionDAO.findBySessionAccountingId(connection.getConnection(), accountTO.getSessionAccountingId());
		
		return userSession;
		
	}

}
