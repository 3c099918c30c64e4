/*
 * Action that replaces the roles linked to one account inside a transaction at read-committed
 * level. execute first makes sure each named role exists, creating any missing one through the
 * role facade delegate built over this same DataConnection. It then passes the account id and the
 * name list to the link DAO's updateRolesByAccountId. A null list is turned into an empty one
 * before that call.
 */
package com.cynoro.tahiti.model.accounting.rolefacade.plain.actions;

import com.cynoro.tahiti.model.accounting.roleaccount.dao.SQLAccountAccountRoleDAO;
import com.cynoro.tahiti.model.accounting.roleaccount.dao.SQLAccountAccountRoleDAOFactory;
import com.cynoro.tahiti.model.accounting.roleaccount.to.AccountRoleTO;
import com.cynoro.tahiti.model.accounting.rolefacade.delegate.AccountRoleFacadeDelegate;
import com.cynoro.tahiti.model.accounting.rolefacade.delegate.AccountRoleFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionPlainSetsIsolationLevelAction;
import com.cynoro.util.sql.TransactionalIsolationLevelsEnum;

import java.util.ArrayList;
import java.util.Collection;

public class UpdateRolesByAccountIdAction extends TransactionPlainSetsIsolationLevelAction<Object> {

	private Long accountId;
	private Collection<String> roleNames;
	
	public UpdateRolesByAccountIdAction(Long accountId, Collection<String> roleNames) {
		this.accountId = accountId;
		this.roleNames = roleNames;
	}
	
	/**
	 * Narrows the declared Object result to Collection<String> but always returns null. Example:
	 * with names admin and staff, and only admin stored, the admin lookup succeeds, the staff
	 * lookup throws InstanceNotFoundException, staff is created, and both names go to the DAO.
	 */
	@Override
	public Collection<String> execute(DataConnection connection) throws ModelException, InternalErrorException {
		// check if some role is not existing... will be created first
		AccountRoleFacadeDelegate accountRoleFacadeDelegate = AccountRoleFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		if (roleNames != null) {
			for (String role: roleNames) {
				try {
					accountRoleFacadeDelegate.findAccountRoleByRoleName(role);
				} catch (InstanceNotFoundException e) {
					accountRoleFacadeDelegate.createAccountRole(new AccountRoleTO(role));
				}
			}
		} else {
			// Replaces the field itself, so the DAO call below never receives null.
			roleNames = new ArrayList<>();
		}
		
		SQLAccountAccountRoleDAO sqlAccountAccountRoleDAO = SQLAccountAccountRoleDAOFactory.getDAO();
		
		sqlAccountAccountRoleDAO.updateRolesByAccountId(connection.getConnection(), accountId, roleNames);
		
		return null;
	}

	public TransactionalIsolationLevelsEnum getIsolationLevel() {
		return TransactionalIsolationLevelsEnum.TRANSACTION_READ_COMMITTED;
	}

	
}
