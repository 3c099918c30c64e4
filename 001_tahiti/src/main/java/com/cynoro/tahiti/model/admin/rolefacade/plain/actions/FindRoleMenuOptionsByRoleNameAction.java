/*
 * Loads one role and its menu-option rows, pairing them into a RoleMenuOptionsTO in a
 * non-transactional action.
 */
package com.cynoro.tahiti.model.admin.rolefacade.plain.actions;

import com.cynoro.tahiti.model.admin.role.dao.SQLRoleDAO;
import com.cynoro.tahiti.model.admin.role.dao.SQLRoleDAOFactory;
import com.cynoro.tahiti.model.admin.role.to.RoleTO;
import com.cynoro.tahiti.model.admin.rolefacade.to.RoleMenuOptionsTO;
import com.cynoro.tahiti.model.admin.rolemenuoption.dao.SQLRoleMenuOptionDAO;
import com.cynoro.tahiti.model.admin.rolemenuoption.dao.SQLRoleMenuOptionDAOFactory;
import com.cynoro.tahiti.model.admin.rolemenuoption.to.RoleMenuOptionTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindRoleMenuOptionsByRoleNameAction implements NonTransactionalPlainAction<RoleMenuOptionsTO>{
	
	private String roleName;
	
	public FindRoleMenuOptionsByRoleNameAction(String roleName){
		
		this.roleName = roleName;
	}

	@Override
	public RoleMenuOptionsTO execute(DataConnection dataConnection) throws InternalErrorException, InstanceNotFoundException {
		
		SQLRoleDAO sqlRoleDAO = SQLRoleDAOFactory.getDAO();
		SQLRoleMenuOptionDAO sqlRoleMenuOptionDAO = SQLRoleMenuOptionDAOFactory.getDAO();
		
		// The role is fetched first, and the action declares InstanceNotFoundException, so the
		// options query runs only after findById returns normally.
		RoleTO roleTO = sqlRoleDAO.findById(dataConnection.getConnection(), roleName);
		// The options collection is handed on exactly as the DAO returns it, without the
		// null-or-empty normalisation that FindByRoleNameAction applies to users.
		Collection<RoleMenuOptionTO> roleMenuOptionTOs = sqlRoleMenuOptionDAO.findByRoleName(dataConnection.getConnection(), roleName);
		
		return new RoleMenuOptionsTO(roleTO, roleMenuOptionTOs);
	}

}
