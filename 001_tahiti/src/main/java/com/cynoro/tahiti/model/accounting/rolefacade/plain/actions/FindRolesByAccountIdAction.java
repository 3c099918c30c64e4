/*
 * Action that lists the role names linked to one account: outside a transaction it hands the JDBC
 * connection and the constructor's account id to the account-role link DAO and returns its
 * collection of names. This is a different DAO from the role DAO that the create, delete and
 * find-role actions use.
 */
package com.cynoro.tahiti.model.accounting.rolefacade.plain.actions;

import com.cynoro.tahiti.model.accounting.roleaccount.dao.SQLAccountAccountRoleDAO;
import com.cynoro.tahiti.model.accounting.roleaccount.dao.SQLAccountAccountRoleDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindRolesByAccountIdAction implements NonTransactionalPlainAction<Collection<String>> {

	private Long accountId;
	
	public FindRolesByAccountIdAction(Long accountId) {
		this.accountId = accountId;
	}

	@Override
	public Collection<String> execute(DataConnection connection) throws ModelException, InternalErrorException {
		SQLAccountAccountRoleDAO sqlAccountAccountRoleDAO = SQLAccountAccountRoleDAOFactory.getDAO();
		
		return sqlAccountAccountRoleDAO.findRolesByAccountId(connection.getConnection(), accountId);
	}
	
}
