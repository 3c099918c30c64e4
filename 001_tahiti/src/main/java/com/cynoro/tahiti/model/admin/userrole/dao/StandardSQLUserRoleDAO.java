/*
 * Runs user-role lookups and deletions on top of IGSQLGenericDAO. User names map to the "user"
 * attribute of UserRoleTO and role names to the "role" attribute. Finds pass straight to
 * findByAttrName, while removals build an equality filter and hand it to removeByFilter.
 */
package com.cynoro.tahiti.model.admin.userrole.dao;

import com.cynoro.tahiti.model.admin.userrole.to.UserRoleTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public class StandardSQLUserRoleDAO extends IGSQLGenericDAO<String, UserRoleTO> implements SQLUserRoleDAO {
	
	public StandardSQLUserRoleDAO() {
		super(UserRoleTO.class);
	}

	@Override
	public Collection<UserRoleTO> findByUserName(final Connection connection, final String userName) throws InternalErrorException {
		return super.findByAttrName(connection, "user", userName);
	}

	@Override
	public Collection<UserRoleTO> findByRoleName(final Connection connection, final String roleName) throws InternalErrorException {
		return super.findByAttrName(connection, "role", roleName);
	}

	@Override
	public void removeByUserName(Connection connection, String userName) throws InternalErrorException {
		
		try {
			
			// An InstanceNotFoundException from removeByFilter is swallowed, so removing a user
			// with no roles finishes normally; InternalErrorException still propagates.
			removeByFilter(connection, new QueryFilterEq("user", userName));
		}
		catch(final InstanceNotFoundException e) {
			// NOP
		}
	}

	@Override
	public void removeByRoleName(Connection connection, String roleName) throws InternalErrorException {

		try {
			
			// Same as removeByUserName, but keyed by role, so deleting an unused role name is a
			// no-op.
			removeByFilter(connection, new QueryFilterEq("role", roleName));
		}
		catch(final InstanceNotFoundException e) {
			// NOP
		}
	}

}
