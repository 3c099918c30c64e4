/*
 * Returns every role straight from SQLRoleDAO.findAll in a non-transactional action, with no
 * filtering and no pairing.
 */
package com.cynoro.tahiti.model.admin.rolefacade.plain.actions;

import com.cynoro.tahiti.model.admin.role.dao.SQLRoleDAO;
import com.cynoro.tahiti.model.admin.role.dao.SQLRoleDAOFactory;
import com.cynoro.tahiti.model.admin.role.to.RoleTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAllRolesAction implements NonTransactionalPlainAction<Collection<RoleTO>>{

	@Override
	public Collection<RoleTO> execute(DataConnection dataConnection) throws InternalErrorException {
		
		SQLRoleDAO sqlRoleDAO = SQLRoleDAOFactory.getDAO();
		
		// The DAO result passes through unchanged, so whatever findAll returns for an empty table
		// reaches the caller as is.
		return sqlRoleDAO.findAll(dataConnection.getConnection());
	}

}
