/*
 * Action that removes one account role by name: execute passes the JDBC connection taken from the
 * DataConnection and the constructor's name to the role DAO's remove. getIsolationLevel names
 * read-committed.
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

public class DeleteAccountRoleAction extends
		TransactionPlainSetsIsolationLevelAction<AccountRoleTO> {

	/**
	 * Name of the role to remove, set once by the constructor.
	 */
	private String roleName;
	
	public DeleteAccountRoleAction(String roleName) {
		this.roleName = roleName;
	}
	
	@Override
	public AccountRoleTO execute(DataConnection connection) throws ModelException, InternalErrorException {
		SQLAccountRoleDAO sqlAccountRoleDAO = SQLAccountRoleDAOFactory.getDAO();
		
		sqlAccountRoleDAO.remove(connection.getConnection(), roleName);
		
		// The removal yields no value, so the action always returns null, and any exception from
		// remove reaches the caller.
		return null;
	}
	
	public TransactionalIsolationLevelsEnum getIsolationLevel() {
		return TransactionalIsolationLevelsEnum.TRANSACTION_READ_COMMITTED;
	}

}
