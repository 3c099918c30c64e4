/*
 * Action that stores a new account role: execute gets the role DAO from its factory and passes it
 * the JDBC connection taken from the given DataConnection along with the role given to the
 * constructor, returning the DAO's result. getIsolationLevel names read-uncommitted for this
 * action.
 */
package com.cynoro.tahiti.model.accounting.rolefacade.plain.actions;

import com.cynoro.tahiti.model.accounting.roleaccount.dao.SQLAccountRoleDAO;
import com.cynoro.tahiti.model.accounting.roleaccount.dao.SQLAccountRoleDAOFactory;
import com.cynoro.tahiti.model.accounting.roleaccount.to.AccountRoleTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionPlainSetsIsolationLevelAction;
import com.cynoro.util.sql.TransactionalIsolationLevelsEnum;

public class CreateAccountRoleAction extends
		TransactionPlainSetsIsolationLevelAction<AccountRoleTO> {

	private AccountRoleTO accountRoleTO;
	
	public CreateAccountRoleAction(AccountRoleTO accountRoleTO) {
		this.accountRoleTO = accountRoleTO;
	}
	
	@Override
	public AccountRoleTO execute(DataConnection connection) throws ModelException, InternalErrorException {
		
		SQLAccountRoleDAO sqlAccountRoleDAO = SQLAccountRoleDAOFactory.getDAO();
		
		// The constructor's role is passed as is, and whatever createCheckingDuplicates returns or
		// throws reaches the caller unchanged.
		return sqlAccountRoleDAO.createCheckingDuplicates(connection.getConnection(), accountRoleTO);
	}

	public TransactionalIsolationLevelsEnum getIsolationLevel() {
		return TransactionalIsolationLevelsEnum.TRANSACTION_READ_UNCOMMITTED;
	}

}
