/*
 * Reads every role and, for each one, its menu-option rows, pairing them into RoleMenuOptionsTO
 * objects in a non-transactional action. After the initial findAll it issues one findByRoleName
 * query per role, so the number of queries grows with the number of roles.
 */
package com.cynoro.tahiti.model.admin.rolefacade.plain.actions;

import com.cynoro.tahiti.model.admin.role.dao.SQLRoleDAO;
import com.cynoro.tahiti.model.admin.role.dao.SQLRoleDAOFactory;
import com.cynoro.tahiti.model.admin.role.to.RoleTO;
import com.cynoro.tahiti.model.admin.rolefacade.to.RoleMenuOptionsTO;
import com.cynoro.tahiti.model.admin.rolemenuoption.dao.SQLRoleMenuOptionDAO;
import com.cynoro.tahiti.model.admin.rolemenuoption.dao.SQLRoleMenuOptionDAOFactory;
import com.cynoro.tahiti.model.admin.rolemenuoption.to.RoleMenuOptionTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;

public class FindAllRoleMenuOptionsAction implements NonTransactionalPlainAction<Collection<RoleMenuOptionsTO>>{

	@Override
	public Collection<RoleMenuOptionsTO> execute(DataConnection dataConnection) throws InternalErrorException {
		
		SQLRoleDAO sqlRoleDAO = SQLRoleDAOFactory.getDAO();
		SQLRoleMenuOptionDAO sqlRoleMenuOptionDAO = SQLRoleMenuOptionDAOFactory.getDAO();
		
		Collection<RoleTO> roleTOs = sqlRoleDAO.findAll(dataConnection.getConnection());
		// This list is returned in both branches and is never null; when findAll yields null or an
		// empty collection, the list stays empty.
		Collection<RoleMenuOptionsTO> roleMenuOptionsTO = new ArrayList<RoleMenuOptionsTO>();
		
		if(!CollectionUtils.emptyOrNull(roleTOs)){
			
			for(RoleTO roleTO : roleTOs){
				
				// The option collection is passed on as the DAO returns it, so a role with no
				// options carries whatever findByRoleName returns in that case.
				Collection<RoleMenuOptionTO> roleMenuOptionTOs = sqlRoleMenuOptionDAO.findByRoleName(dataConnection.getConnection(), roleTO.getName());
				
				roleMenuOptionsTO.add(new RoleMenuOptionsTO(roleTO, roleMenuOptionTOs));
			}
			
			return roleMenuOptionsTO;
		}else
			return roleMenuOptionsTO;
	}

}
