/*
 * Replaces the whole set of roles held by one user inside a transactional action. It first checks
 * that the user and every listed role exist, then deletes all of the user's existing user-role
 * rows and inserts one row per given role name. Every check runs before any write, so an unknown
 * name throws before anything has been removed.
 */
package com.cynoro.tahiti.model.admin.rolefacade.plain.actions;

import com.cynoro.tahiti.model.admin.role.dao.SQLRoleDAO;
import com.cynoro.tahiti.model.admin.role.dao.SQLRoleDAOFactory;
import com.cynoro.tahiti.model.admin.role.to.RoleTO;
import com.cynoro.tahiti.model.admin.user.to.UserTO;
import com.cynoro.tahiti.model.admin.userfacade.delegate.UserFacadeDelegate;
import com.cynoro.tahiti.model.admin.userfacade.delegate.UserFacadeDelegateFactory;
import com.cynoro.tahiti.model.admin.userrole.dao.SQLUserRoleDAO;
import com.cynoro.tahiti.model.admin.userrole.dao.SQLUserRoleDAOFactory;
import com.cynoro.tahiti.model.admin.userrole.to.UserRoleTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Collection;

public class AssociateRolesToUserAction implements TransactionalPlainAction<Object>{
	
	private String userName;
	private Collection<String> roleNames;
	
	public AssociateRolesToUserAction(String userName, Collection<String> roleNames){
		this.userName = userName;
		this.roleNames = roleNames;
	}

	@Override
	public Object execute(DataConnection dataConnection) throws InstanceNotFoundException, InternalErrorException {
		
		SQLRoleDAO sqlRoleDAO = SQLRoleDAOFactory.getDAO();
		SQLUserRoleDAO sqlUserRoleDAO = SQLUserRoleDAOFactory.getDAO();
		
		// User existence is checked through the user facade, built over this action's
		// DataConnection rather than through a DAO.
		if(!existsUser(dataConnection, userName)){
			throw new InstanceNotFoundException(this.userName, UserTO.class.getName(), "name");
		}
		
		// Validates every role name before the delete below; if this loop came after the delete, a
		// bad name could fail the action partway through its writes.
		for(String roleName : roleNames){
			if(!sqlRoleDAO.exists(dataConnection.getConnection(), roleName))
				throw new InstanceNotFoundException(roleName, RoleTO.class.getName(), "name");
		}
		
		// Removing before inserting makes this a replace, not a merge: for example, a user holding
		// A and B given [B, C] ends with B and C. An empty roleNames leaves the user with no
		// roles, and a name repeated in roleNames is passed to create once per occurrence.
		sqlUserRoleDAO.removeByUserName(dataConnection.getConnection(), userName);
		
		for(String roleNameToAssociate : roleNames){
			sqlUserRoleDAO.create(dataConnection.getConnection(), new UserRoleTO(roleNameToAssociate, userName));
		}
		
		return null;
	}
	
	/**
	 * Treats InstanceNotFoundException from findUserByName as absence and returns false; any other
	 * failure propagates to the caller.
	 */
	private boolean existsUser(DataConnection dataConnection, String userName) throws InternalErrorException{

		UserFacadeDelegate userFacadeDelegate = UserFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(dataConnection));
		try{
			userFacadeDelegate.findUserByName(userName);
			return true;
		}catch(InstanceNotFoundException infe){
			return false;
		}
	}

}
