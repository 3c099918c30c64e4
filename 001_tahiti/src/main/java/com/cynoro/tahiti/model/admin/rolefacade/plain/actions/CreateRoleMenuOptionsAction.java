/*
 * Creates a role together with its menu-option rows in one transactional action. The role row is
 * written first through createCheckingDuplicates, which declares DuplicateInstanceException. After
 * that, each RoleMenuOptionTO carried by the transfer object is inserted.
 */
package com.cynoro.tahiti.model.admin.rolefacade.plain.actions;

import com.cynoro.tahiti.model.admin.role.dao.SQLRoleDAO;
import com.cynoro.tahiti.model.admin.role.dao.SQLRoleDAOFactory;
import com.cynoro.tahiti.model.admin.rolefacade.to.RoleMenuOptionsTO;
import com.cynoro.tahiti.model.admin.rolemenuoption.dao.SQLRoleMenuOptionDAO;
import com.cynoro.tahiti.model.admin.rolemenuoption.dao.SQLRoleMenuOptionDAOFactory;
import com.cynoro.tahiti.model.admin.rolemenuoption.to.RoleMenuOptionTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CollectionUtils;

public class CreateRoleMenuOptionsAction implements TransactionalPlainAction<Object>{
	
	private RoleMenuOptionsTO roleMenuOptionsTO;
	
	public CreateRoleMenuOptionsAction(RoleMenuOptionsTO roleMenuOptionsTO){
		
		this.roleMenuOptionsTO = roleMenuOptionsTO;
	}

	@Override
	public Object execute(DataConnection dataConnection) throws InternalErrorException, DuplicateInstanceException {
		
		SQLRoleDAO sqlRoleDAO = SQLRoleDAOFactory.getDAO();
		SQLRoleMenuOptionDAO sqlRoleMenuOptionDAO = SQLRoleMenuOptionDAOFactory.getDAO();
		
		// The role goes in before its options. Each option is stored exactly as supplied, and its
		// role name is not set from the created role here.
		sqlRoleDAO.createCheckingDuplicates(dataConnection.getConnection(), roleMenuOptionsTO.getRole());
		
		// With a null or empty option collection, only the role is created.
		if(!CollectionUtils.emptyOrNull(roleMenuOptionsTO.getRoleMenuOptionTOs())){
			
			for(RoleMenuOptionTO roleMenuOptionTO : roleMenuOptionsTO.getRoleMenuOptionTOs()){
				sqlRoleMenuOptionDAO.create(dataConnection.getConnection(), roleMenuOptionTO);
			}
		}
		
		return null;
	}

}
