/*
 * Replaces the whole set of menu options linked to a role, working on a single connection. It
 * first updates the role row, then deletes every link row stored under that role's name, then
 * inserts each link carried by the RoleMenuOptionsTO. Because the delete runs before the inserts,
 * the stored links end up being exactly the given ones rather than the old ones plus the new.
 */
package com.cynoro.tahiti.model.admin.rolefacade.plain.actions;

import com.cynoro.tahiti.model.admin.role.dao.SQLRoleDAO;
import com.cynoro.tahiti.model.admin.role.dao.SQLRoleDAOFactory;
import com.cynoro.tahiti.model.admin.rolefacade.to.RoleMenuOptionsTO;
import com.cynoro.tahiti.model.admin.rolemenuoption.dao.SQLRoleMenuOptionDAO;
import com.cynoro.tahiti.model.admin.rolemenuoption.dao.SQLRoleMenuOptionDAOFactory;
import com.cynoro.tahiti.model.admin.rolemenuoption.to.RoleMenuOptionTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CollectionUtils;

public class UpdateRoleMenuOptionsAction implements
        TransactionalPlainAction<Object> {

    private RoleMenuOptionsTO roleMenuOptionsTO;

    public UpdateRoleMenuOptionsAction(RoleMenuOptionsTO roleMenuOptionsTO) {
        this.roleMenuOptionsTO = roleMenuOptionsTO;
    }

    @Override
    public Object execute(DataConnection connection)
            throws InternalErrorException, DuplicateInstanceException,
            InstanceNotFoundException {

        SQLRoleDAO sqlRoleDAO = SQLRoleDAOFactory.getDAO();
        SQLRoleMenuOptionDAO sqlRoleMenuOptionDAO = SQLRoleMenuOptionDAOFactory.getDAO();

        // Update role
        sqlRoleDAO.update(connection.getConnection(), roleMenuOptionsTO.getRole());

        // Remove old links
        sqlRoleMenuOptionDAO.removeByRoleName(connection.getConnection(), roleMenuOptionsTO.getRole().getName());

        // Create new ones
        if (CollectionUtils.emptyOrNull(roleMenuOptionsTO.getRoleMenuOptionTOs()))
            return null;

        // This loop is reached only with a non-empty collection. A null or empty one still leaves
        // the role with no links, because the removal above has already run. Each link TO is
        // inserted as given.
        for (RoleMenuOptionTO roleMenuOptionTO : roleMenuOptionsTO.getRoleMenuOptionTOs()) {
            sqlRoleMenuOptionDAO.create(connection.getConnection(),
                    roleMenuOptionTO);
        }

        // The action yields no value, and both exits return null.
        return null;
    }
}
