/*
 * Removes one user by name as a transactional action. Execute rejects a missing name with a
 * RequiredFieldException naming the "name" field of UserTO. Otherwise it asks the SQL user DAO to
 * remove that name over the caller's raw connection, and it always returns null.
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
 * The Class DeleteUserAction.
 */
public class DeleteUserAction implements TransactionalPlainAction<Object> {

	/** The user name. */
	private String userName;

	/**
	 * Instantiates a new delete user action.
	 *
	 * @param userName
	 *            the user name
	 */
	public DeleteUserAction(String userName) {
		this.userName = userName;
	}

	@Override
	public Object execute(DataConnection connection) throws RequiredFieldException, DuplicateInstanceException,
			InstanceNotFoundException, InternalErrorException {
		SQLUserDAO sqlUserDAO = SQLUserDAOFactory.getDAO();

		if (StringUtils.emptyOrNull(this.userName))
			throw new RequiredFieldException(UserTO.class.getName(), "name");

		// This action does no existence check before removal; whatever happens for an unknown name
		// is decided by the DAO.
		sqlUserDAO.remove(connection.getConnection(), this.userName);
		return null;
	}
}
