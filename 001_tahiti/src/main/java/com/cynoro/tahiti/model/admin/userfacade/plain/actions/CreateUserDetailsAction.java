/*
 * Creates a user together with its role associations in one transactional action. It builds a user
 * facade delegate and a role facade delegate, each over a plain facade data source wrapping the
 * same data connection. The user is created first from the name and password. Then the names of
 * the roles carried by the details object are associated with that user by name.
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
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.RequiredFieldException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The Class CreateUserDetailsAction.
 */
public class CreateUserDetailsAction implements TransactionalPlainAction<Object> {

	/** The user details transfer object. */
	private UserDetailsTO userDetailsTO;

	/**
	 * Instantiates a new creates the user details action.
	 *
	 * @param userDetailsTO
	 *            the user details transfer object
	 */
	public CreateUserDetailsAction(UserDetailsTO userDetailsTO) {
		this.userDetailsTO = userDetailsTO;
	}

	@Override
	public Object execute(DataConnection connection) throws RequiredFieldException, DuplicateInstanceException,
			InstanceNotFoundException, InternalErrorException {
		// Both delegates are built over the caller's connection rather than obtaining one of their
		// own, so both steps use that one connection.
		UserFacadeDelegate userFacadeDelegate = UserFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		RoleFacadeDelegate roleFacadeDelegate = RoleFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));

		// The user has to exist before roles can be tied to it, so creation comes first. Any
		// exception here stops the method before roles are touched.
		userFacadeDelegate.createUser(new UserTO(this.userDetailsTO.getName(), this.userDetailsTO.getPassword()));
		Collection<String> roleNames = new ArrayList<String>();
		// A null role collection leaves the name list empty, and that empty list is still passed
		// on. For example, roles named admin and guest become the list ["admin", "guest"].
		if (this.userDetailsTO.getRoleTOs() != null)
			for (RoleTO roleTO : this.userDetailsTO.getRoleTOs())
				roleNames.add(roleTO.getName());
		roleFacadeDelegate.associateRolesToUser(this.userDetailsTO.getName(), roleNames);

		return null;
	}
}
