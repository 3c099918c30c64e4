/*
 * Replaces the set of users linked to a role, in the same update, remove, recreate order as the
 * menu option update. The role row is updated, every user-role row under its name is removed, and
 * one row is created per user name in the RoleUsersTO. As a result, the stored user list ends up
 * matching the given one.
 */
package com.cynoro.tahiti.model.admin.rolefacade.plain.actions;

import com.cynoro.tahiti.model.admin.role.dao.SQLRoleDAO;
import com.cynoro.tahiti.model.admin.role.dao.SQLRoleDAOFactory;
import com.cynoro.tahiti.model.admin.rolefacade.to.RoleUsersTO;
import com.cynoro.tahiti.model.admin.userrole.dao.SQLUserRoleDAO;
import com.cynoro.tahiti.model.admin.userrole.dao.SQLUserRoleDAOFactory;
import com.cynoro.tahiti.model.admin.userrole.to.UserRoleTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CollectionUtils;

public class UpdateRoleUsersAction implements TransactionalPlainAction<Object> {

    private RoleUsersTO roleUsersTO;

    public UpdateRoleUsersAction(RoleUsersTO roleUsersTO) {
        this.roleUsersTO = roleUsersTO;
    }

    @Override
    public Object execute(DataConnection connection)
            throws InternalErrorException, DuplicateInstanceException,
            InstanceNotFoundException {

        SQLRoleDAO sqlRoleDAO = SQLRoleDAOFactory.getDAO();
        SQLUserRoleDAO sqlUserRolDAO = SQLUserRoleDAOFactory.getDAO();

        // Update role
        sqlRoleDAO.update(connection.getConnection(), roleUsersTO.getRole());

        // Remove old links
        sqlUserRolDAO.removeByRoleName(connection.getConnection(), roleUsersTO.getRole().getName());

        // Create new ones
        if (CollectionUtils.emptyOrNull(roleUsersTO.getUsers()))
            return null;

        // Each link takes its role name from the role itself and pairs it with the user string. A
        // null or empty users list returns early and leaves the role with no users. Two equal
        // names in the list produce two create calls.
        for (String user : roleUsersTO.getUsers()) {
            UserRoleTO userRoleTO = new UserRoleTO(
                    roleUsersTO.getRole().getName(), user);

            sqlUserRolDAO.create(connection.getConnection(), userRoleTO);
        }

        return null;
    }
}
