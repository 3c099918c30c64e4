/*
 * Updates one user record as a transactional action. Execute requires both a name and a password
 * in the stored user object, raising a RequiredFieldException for the first one missing. It then
 * hands the object to the SQL user DAO's update over the caller's raw connection, and it always
 * returns null.
 */
package com.cynoro.tahiti.model.admin.userfacade.plain.actions;

import com.cynoro.tahiti.model.admin.user.dao.SQLUserDAO;
import com.cynoro.tahiti.model.admin.user.dao.SQLUserDAOFactory;
import com.cynoro.tahiti.model.admin.user.to.UserTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.RequiredFieldException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.StringUtils;

/**
 * The Class UpdateUserAction.
 */
public class UpdateUserAction implements TransactionalPlainAction<Object> {

	/** The user transfer object. */
	private UserTO userTO;

	/**
	 * Instantiates a new update user action.
	 *
	 * @param userTO
	 *            the user transfer object
	 */
	public UpdateUserAction(UserTO userTO) {
		this.userTO = userTO;
	}

	@Override
	public Object execute(DataConnection connection) throws RequiredFieldException, DuplicateInstanceException,
			InstanceNotFoundException, InternalErrorException {
		SQLUserDAO sqlUserDAO = SQLUserDAOFactory.getDAO();

		// Name is checked before password, so an object missing both reports "name". A null userTO
		// throws a NullPointerException here.
		if (StringUtils.emptyOrNull(this.userTO.getName()))
			throw new RequiredFieldException(UserTO.class.getName(), "name");

		if (StringUtils.emptyOrNull(this.userTO.getPass()))
			throw new RequiredFieldException(UserTO.class.getName(), "password");

		// No duplicate check runs here, unlike creation; the whole object goes to the DAO's
		// update.
		sqlUserDAO.update(connection.getConnection(), this.userTO);

		return null;
	}
}
