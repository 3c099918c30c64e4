/*
 * Creates a role and links the listed user names to it in one transactional action. The role is
 * inserted first via createCheckingDuplicates, and the RoleTO it returns supplies the role name
 * for each UserRoleTO built afterwards.
 */
package com.cynoro.tahiti.model.admin.rolefacade.plain.actions;

import com.cynoro.tahiti.model.admin.role.dao.SQLRoleDAO;
import com.cynoro.tahiti.model.admin.role.dao.SQLRoleDAOFactory;
import com.cynoro.tahiti.model.admin.role.to.RoleTO;
import com.cynoro.tahiti.model.admin.rolefacade.to.RoleUsersTO;
import com.cynoro.tahiti.model.admin.userrole.dao.SQLUserRoleDAO;
import com.cynoro.tahiti.model.admin.userrole.dao.SQLUserRoleDAOFactory;
import com.cynoro.tahiti.model.admin.userrole.to.UserRoleTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CollectionUtils;

public class CreateRoleUsersAction implements TransactionalPlainAction<Object>{
	
	private RoleUsersTO roleUsersTO;
	
	public CreateRoleUsersAction(RoleUsersTO roleUsers){
		
		this.roleUsersTO = roleUsers;
	}

	@Override
	public Object execute(DataConnection dataConnection) throws InternalErrorException, DuplicateInstanceException {
		
		SQLRoleDAO sqlRoleDAO = SQLRoleDAOFactory.getDAO();
		SQLUserRoleDAO sqlUserRolDAO = SQLUserRoleDAOFactory.getDAO();
		
		// The links use the name from the RoleTO returned here, not the name on the input object.
		RoleTO roleTO = sqlRoleDAO.createCheckingDuplicates(dataConnection.getConnection(), roleUsersTO.getRole());
		
		// A null or empty user list creates the role with no links. Unlike
		// AssociateRolesToUserAction, this action does not check whether the named users exist.
		if(!CollectionUtils.emptyOrNull(roleUsersTO.getUsers())){
			
			for(String user : roleUsersTO.getUsers()){
				
				UserRoleTO userRoleTO = new UserRoleTO(roleTO.getName(), user);
				sqlUserRolDAO.create(dataConnection.getConnection(), userRoleTO);
			}
		}
		
		return null;
	}

}
