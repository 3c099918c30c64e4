/*
 * Looks up the roles held by one user. It reads the user-role link rows for the given user name
 * through the shared user-role DAO and turns each row's role value into a RoleTO. It only reads,
 * on the connection it is handed.
 */
package com.cynoro.tahiti.model.admin.rolefacade.plain.actions;

import com.cynoro.tahiti.model.admin.role.to.RoleTO;
import com.cynoro.tahiti.model.admin.userrole.dao.SQLUserRoleDAO;
import com.cynoro.tahiti.model.admin.userrole.dao.SQLUserRoleDAOFactory;
import com.cynoro.tahiti.model.admin.userrole.to.UserRoleTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

public class FindRolesByUserNameAction implements NonTransactionalPlainAction<Collection<RoleTO>> {

    private String userName;

    public FindRolesByUserNameAction(String userName) {
        this.userName = userName;
    }

    @Override
    public Collection<RoleTO> execute(DataConnection connection)
            throws InternalErrorException {

        SQLUserRoleDAO sqlUserRolDAO = SQLUserRoleDAOFactory.getDAO();
        Collection<UserRoleTO> userRoleTOs = sqlUserRolDAO.findByUserName(
                connection.getConnection(), userName);

        Collection<RoleTO> result = new ArrayList<RoleTO>();
        // Builds one RoleTO per link row, in the order the DAO returns them. No rows gives an
        // empty list, and duplicate roles are kept.
        for (UserRoleTO userRoleTO : userRoleTOs) {
            result.add(new RoleTO(userRoleTO.getRole()));
        }
        return result;
    }
}
