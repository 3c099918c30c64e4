/*
 * Stores links between accounts and role names as AccountAccountRoleTO rows, using the generic
 * DAO's criteria search, create and filtered removal. Reading maps each row found for an account
 * to its role name. Updating replaces the account's whole set of roles by deleting its rows first
 * and then creating new ones.
 */
package com.cynoro.tahiti.model.accounting.roleaccount.dao;

import com.cynoro.tahiti.model.accounting.roleaccount.to.AccountAccountRoleTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;

public class StandardSQLAccountAccountRoleDAO extends IGSQLGenericDAO<String, AccountAccountRoleTO> implements SQLAccountAccountRoleDAO {

    public StandardSQLAccountAccountRoleDAO() {
        super(AccountAccountRoleTO.class);
    }

    @Override
    public Collection<String> findRolesByAccountId(Connection connection, Long accountId) throws InternalErrorException {
        // Selects only the rows whose accountId equals the given id; the loop then keeps the role
        // name of each row, in the order the search returns them.
        Collection<AccountAccountRoleTO> accountAccountRoleTOs = findByCriteria(connection,
                new QueryCriteria(new QueryFilterEq("accountId", accountId)));
        Collection<String> roles = new ArrayList<String>();
        for (AccountAccountRoleTO accountAccountRoleTO: accountAccountRoleTOs) roles.add(accountAccountRoleTO.getRoleName());
        return roles;
    }

    @Override
    public void updateRolesByAccountId(Connection connection, Long accountId, Collection<String> roles) throws InternalErrorException {
        try {
            // The delete must run first, so that the given collection replaces the stored roles
            // instead of being added to them.
            deleteRolesByAccountId(connection, accountId);
        } catch (InstanceNotFoundException e) {
            // no previous roles to remove
        }
        for (String roleName: roles) {
            // Each name becomes a new row with a null id; an empty collection leaves the account
            // with no roles, and a name given twice is created twice.
            create(connection, new AccountAccountRoleTO(null, roleName, accountId));
        }
    }

    @Override
    public void deleteRolesByAccountId(Connection connection, Long accountId) throws InternalErrorException, InstanceNotFoundException {
        // Removes the account's rows in a single delete filtered on accountId.
        removeByFilter(connection, new QueryFilterEq("accountId", accountId));
    }

}
