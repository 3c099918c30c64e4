/*
 * Loads one role and the names of the users linked to it, returning them as a single RoleUsersTO
 * in a non-transactional action.
 */
package com.cynoro.tahiti.model.admin.rolefacade.plain.actions;

import com.cynoro.tahiti.model.admin.role.dao.SQLRoleDAO;
import com.cynoro.tahiti.model.admin.role.dao.SQLRoleDAOFactory;
import com.cynoro.tahiti.model.admin.role.to.RoleTO;
import com.cynoro.tahiti.model.admin.rolefacade.to.RoleUsersTO;
import com.cynoro.tahiti.model.admin.userrole.dao.SQLUserRoleDAO;
import com.cynoro.tahiti.model.admin.userrole.dao.SQLUserRoleDAOFactory;
import com.cynoro.tahiti.model.admin.userrole.to.UserRoleTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;

public class FindByRoleNameAction implements NonTransactionalPlainAction<RoleUsersTO>{
	
	private String roleName;
	
	public FindByRoleNameAction(String roleName){
		
		this.roleName = roleName;
	}

	@Override
	public RoleUsersTO execute(DataConnection dataConnection) throws InternalErrorException, InstanceNotFoundException {
		
		SQLRoleDAO sqlRoleDAO = SQLRoleDAOFactory.getDAO();
		SQLUserRoleDAO sqlUserRolDAO = SQLUserRoleDAOFactory.getDAO();
		
		// The role lookup comes first, and the action declares InstanceNotFoundException; the
		// links query below runs only if findById returns normally.
		RoleTO roleTO = sqlRoleDAO.findById(dataConnection.getConnection(), roleName);
		Collection<UserRoleTO> userRoleTOs = sqlUserRolDAO.findByRoleName(dataConnection.getConnection(), roleName);
		// A null or empty link result leaves this list empty, so the result never carries a null
		// user collection.
		Collection<String> users = new ArrayList<String>();
		
		if(!CollectionUtils.emptyOrNull(userRoleTOs)){
			
			for(UserRoleTO userRoleTO : userRoleTOs){
				
				users.add(userRoleTO.getUser());
			}
		}
		
		return new RoleUsersTO(roleTO, users);
	}

}
