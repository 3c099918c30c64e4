/*
 * Transactional action that inserts the given AccountTO through the account DAO on the caller's
 * connection. It returns whatever the DAO's create yields, and a DuplicateInstanceException from
 * the DAO reaches the caller.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDAO;
import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDAOFactory;
import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class CreateAccountAction implements TransactionalPlainAction {

	private AccountTO accountTO;

	public CreateAccountAction(AccountTO accountTO) {
		this.accountTO = accountTO;
	}

	/**
	 * The class implements the raw interface type, so the result is a plain Object and callers
	 * must cast it.
	 */
	@Override
	public Object execute(DataConnection connection)
			throws InternalErrorException, DuplicateInstanceException {
		SQLAccountDAO sqlAccountDAO = SQLAccountDAOFactory.getDAO();
		return sqlAccountDAO.create(connection.getConnection(), accountTO);
	}

}
