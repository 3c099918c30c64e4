/*
 * Loads one user plus its roles as a non-transactional action. The user facade delegate finds the
 * user by name, and the role facade delegate then fetches that user's roles. Both results are
 * combined into a UserDetailsTO, and both delegates wrap the same data connection.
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
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

/**
 * The Class FindUserDetailsByNameAction.
 */
public class FindUserDetailsByNameAction implements NonTransactionalPlainAction<UserDetailsTO> {

	/** The user name. */
	private String userName;

	/**
	 * Instantiates a new find user details by name action.
	 *
	 * @param userName
	 *            the user name
	 */
	public FindUserDetailsByNameAction(String userName) {
		this.userName = userName;
	}

	@Override
	public UserDetailsTO execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
		RoleFacadeDelegate roleFacadeDelegate = RoleFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		UserFacadeDelegate userFacadeDelegate = UserFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));

		// The user lookup runs first. If it throws InstanceNotFoundException, no role query is
		// made.
		UserTO userTO = userFacadeDelegate.findUserByName(this.userName);
		// Roles are queried by the name held in the found user object, not by the name this action
		// was constructed with.
		Collection<RoleTO> roleTOs = roleFacadeDelegate.findRolesByUserName(userTO.getName());
		return new UserDetailsTO(userTO.getName(), userTO.getPass(), roleTOs);
	}
}
