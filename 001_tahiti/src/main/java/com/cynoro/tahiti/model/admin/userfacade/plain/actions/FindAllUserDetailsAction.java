/*
 * Builds a details view of every user without a transaction. It lists all users through the user
 * facade delegate. For each user, it asks the role facade delegate for that user's roles and pairs
 * them into a UserDetailsTO. Both delegates wrap the same data connection.
 */
package com.cynoro.tahiti.model.admin.userfacade.plain.actions;

import com.cynoro.tahiti.model.admin.role.to.RoleTO;
import com.cynoro.tahiti.model.admin.rolefacade.delegate.RoleFacadeDelegate;
import com.cynoro.tahiti.model.admin.rolefacade.delegate.RoleFacadeDelegateFactory;
import com.cynoro.tahiti.model.admin.user.to.UserTO;
import com.cynoro.tahiti.model.admin.userfacade.delegate.UserFacadeDelegate;
import com.cynoro.tahiti.model.admin.userfacade.delegate.UserFacadeDelegateFactory;
import com.cynoro.tahiti.model.admin.userfacade.to.UserDetailsTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The Class FindAllUserDetailsAction.
 */
public class FindAllUserDetailsAction implements NonTransactionalPlainAction<Collection<UserDetailsTO>> {

	/**
	 * Instantiates a new find all user details action.
	 */
	public FindAllUserDetailsAction() {
	}

	@Override
	public Collection<UserDetailsTO> execute(DataConnection connection) throws InternalErrorException {
		RoleFacadeDelegate roleFacadeDelegate = RoleFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		UserFacadeDelegate userFacadeDelegate = UserFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));

		Collection<UserTO> userTOs = userFacadeDelegate.findAllUsers();
		Collection<UserDetailsTO> result = new ArrayList<UserDetailsTO>();
		// One role lookup runs per user, so N users cost N+1 facade calls. For example, three
		// users mean one list call and three role queries.
		for (UserTO userTO : userTOs) {
			Collection<RoleTO> roleTOs = roleFacadeDelegate.findRolesByUserName(userTO.getName());
			// Name, password and roles go into each details object. The result keeps the iteration
			// order of the user collection.
			result.add(new UserDetailsTO(userTO.getName(), userTO.getPass(), roleTOs));
		}
		return result;
	}
}
