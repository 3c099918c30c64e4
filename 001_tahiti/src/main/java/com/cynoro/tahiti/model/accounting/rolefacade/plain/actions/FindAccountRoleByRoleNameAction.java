/*
 * Action that looks up a single account role by its name, outside a transaction, by passing the
 * JDBC connection and the stored name to the role DAO's findById and returning its result.
 */
package com.cynoro.tahiti.model.accounting.rolefacade.plain.actions;

import com.cynoro.tahiti.model.accounting.roleaccount.dao.SQLAccountRoleDAO;
import com.cynoro.tahiti.model.accounting.roleaccount.dao.SQLAccountRoleDAOFactory;
import com.cynoro.tahiti.model.accounting.roleaccount.to.AccountRoleTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindAccountRoleByRoleNameAction implements NonTransactionalPlainAction<AccountRoleTO> {

	private String roleName;
	
	public FindAccountRoleByRoleNameAction(String roleName) {
		this.roleName = roleName;
	}
	
	@Override
	public AccountRoleTO execute(DataConnection dataConnection) throws ModelException, InternalErrorException {
		SQLAccountRoleDAO sqlAccountRoleDAO = SQLAccountRoleDAOFactory.getDAO();
		
		// The role name is the key for findById, and the DAO decides what happens for an unknown
		// name.
		return sqlAccountRoleDAO.findById(dataConnection.getConnection(), this.roleName);
	}
	
}
