/*
 * Reads every role and the user names linked to each one, building one RoleUsersTO per role in a
 * non-transactional action. After the initial findAll it runs one findByRoleName query per role,
 * and each UserRoleTO is flattened to its user name.
 */
package com.cynoro.tahiti.model.admin.rolefacade.plain.actions;

import com.cynoro.tahiti.model.admin.role.dao.SQLRoleDAO;
import com.cynoro.tahiti.model.admin.role.dao.SQLRoleDAOFactory;
import com.cynoro.tahiti.model.admin.role.to.RoleTO;
import com.cynoro.tahiti.model.admin.rolefacade.to.RoleUsersTO;
import com.cynoro.tahiti.model.admin.userrole.dao.SQLUserRoleDAO;
import com.cynoro.tahiti.model.admin.userrole.dao.SQLUserRoleDAOFactory;
import com.cynoro.tahiti.model.admin.userrole.to.UserRoleTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;

public class FindAllRoleUsersAction implements NonTransactionalPlainAction<Collection<RoleUsersTO>>{

	@Override
	public Collection<RoleUsersTO> execute(DataConnection dataConnection) throws InternalErrorException {
		
		SQLRoleDAO sqlRoleDAO = SQLRoleDAOFactory.getDAO();
		SQLUserRoleDAO sqlUserRolDAO = SQLUserRoleDAOFactory.getDAO();
		
		Collection<RoleTO> roleTOs = sqlRoleDAO.findAll(dataConnection.getConnection());
		// This list is returned in both branches and is never null; when there are no roles it is
		// simply empty.
		Collection<RoleUsersTO> roleUsersTOs = new ArrayList<RoleUsersTO>();
		
		if(!CollectionUtils.emptyOrNull(roleTOs)){
			
			for(RoleTO roleTO : roleTOs){
				
				// Each role is built with its own fresh list, so a role with no links keeps an
				// empty list. For example, roles A and B with links (A,u1) and (A,u2) trace to A
				// with [u1, u2] and B with [].
				RoleUsersTO roleUsersTO = new RoleUsersTO(roleTO, new ArrayList<String>());
				Collection<UserRoleTO> userRoleTOs = sqlUserRolDAO.findByRoleName(dataConnection.getConnection(), roleTO.getName());
				
				if(!CollectionUtils.emptyOrNull(userRoleTOs)){
					
					for(UserRoleTO userRoleTO : userRoleTOs){
						
						roleUsersTO.getUsers().add(userRoleTO.getUser());
					}
				}
				
				roleUsersTOs.add(roleUsersTO);
			}
			
			return roleUsersTOs;
		}else
			return roleUsersTOs;
	}

}
