/*
 * Action that reads every account role, outside a transaction, through the role DAO's findAll on
 * the JDBC connection taken from the DataConnection, and returns the collection the DAO builds.
 */
package com.cynoro.tahiti.model.accounting.rolefacade.plain.actions;

import com.cynoro.tahiti.model.accounting.roleaccount.dao.SQLAccountRoleDAO;
import com.cynoro.tahiti.model.accounting.roleaccount.dao.SQLAccountRoleDAOFactory;
import com.cynoro.tahiti.model.accounting.roleaccount.to.AccountRoleTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

/**
 * Holds no state and takes no constructor arguments, so one instance can be executed again with
 * other connections.
 */
public class FindAllAccountRolesAction implements NonTransactionalPlainAction<Collection<AccountRoleTO>> {

	@Override
	public Collection<AccountRoleTO> execute(DataConnection connection) throws ModelException, InternalErrorException {
		SQLAccountRoleDAO sqlAccountRoleDAO = SQLAccountRoleDAOFactory.getDAO();
		
		return sqlAccountRoleDAO.findAll(connection.getConnection());
	}
	

}
