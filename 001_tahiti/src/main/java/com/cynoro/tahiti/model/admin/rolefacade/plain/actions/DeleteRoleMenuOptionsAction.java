/*
 * Deletes a role and all of its menu-option rows in one transactional action.
 */
package com.cynoro.tahiti.model.admin.rolefacade.plain.actions;

import com.cynoro.tahiti.model.admin.role.dao.SQLRoleDAO;
import com.cynoro.tahiti.model.admin.role.dao.SQLRoleDAOFactory;
import com.cynoro.tahiti.model.admin.rolemenuoption.dao.SQLRoleMenuOptionDAO;
import com.cynoro.tahiti.model.admin.rolemenuoption.dao.SQLRoleMenuOptionDAOFactory;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteRoleMenuOptionsAction implements TransactionalPlainAction<Object>{
	
	private String roleName;
	
	public DeleteRoleMenuOptionsAction(String roleName){
		
		this.roleName = roleName;
	}

	@Override
	public Object execute(DataConnection dataConnection) throws InternalErrorException, DuplicateInstanceException, InstanceNotFoundException {
		
		SQLRoleDAO sqlRoleDAO = SQLRoleDAOFactory.getDAO();
		SQLRoleMenuOptionDAO sqlRoleMenuOptionDAO = SQLRoleMenuOptionDAOFactory.getDAO();
		
		// Menu-option rows are removed before the role row, so no option row for this role remains
		// when the role itself is removed.
		sqlRoleMenuOptionDAO.removeByRoleName(dataConnection.getConnection(), roleName);
		sqlRoleDAO.remove(dataConnection.getConnection(), roleName);
		
		return null;
	}

}
