/*
 * Deletes a role and every user link to it in one transactional action.
 */
package com.cynoro.tahiti.model.admin.rolefacade.plain.actions;

import com.cynoro.tahiti.model.admin.role.dao.SQLRoleDAO;
import com.cynoro.tahiti.model.admin.role.dao.SQLRoleDAOFactory;
import com.cynoro.tahiti.model.admin.userrole.dao.SQLUserRoleDAO;
import com.cynoro.tahiti.model.admin.userrole.dao.SQLUserRoleDAOFactory;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteRoleUsersAction implements TransactionalPlainAction<Object>{
	
	private String roleName;
	
	public DeleteRoleUsersAction(String roleName){
		
		this.roleName = roleName;
	}

	@Override
	public Object execute(DataConnection dataConnection) throws InternalErrorException, DuplicateInstanceException, InstanceNotFoundException {
		
		SQLRoleDAO sqlRoleDAO = SQLRoleDAOFactory.getDAO();
		SQLUserRoleDAO sqlUserRolDAO = SQLUserRoleDAOFactory.getDAO();
		
		// User-role links go first and the role row second, so no link to this role remains when
		// the role itself is removed.
		sqlUserRolDAO.removeByRoleName(dataConnection.getConnection(), roleName);
		sqlRoleDAO.remove(dataConnection.getConnection(), roleName);
		
		return null;
	}

}
