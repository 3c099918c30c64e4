/*
 * Looks up a single user as a non-transactional action. It passes the stored name to the SQL user
 * DAO's findById over the caller's raw connection.
 */
package com.cynoro.tahiti.model.admin.userfacade.plain.actions;

import com.cynoro.tahiti.model.admin.user.dao.SQLUserDAO;
import com.cynoro.tahiti.model.admin.user.dao.SQLUserDAOFactory;
import com.cynoro.tahiti.model.admin.user.to.UserTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

/**
 * The Class FindUserByNameAction.
 */
public class FindUserByNameAction implements NonTransactionalPlainAction<UserTO> {

	/** The user name. */
	private String userName;

	/**
	 * Instantiates a new find user by name action.
	 *
	 * @param userName
	 *            the user name
	 */
	public FindUserByNameAction(String userName) {
		this.userName = userName;
	}

	@Override
	public UserTO execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
		SQLUserDAO sqlUserDAO = SQLUserDAOFactory.getDAO();

		// The name is the lookup key. Unlike the create, update and delete actions, no empty-name
		// check runs here, so the value reaches the DAO as given.
		return sqlUserDAO.findById(connection.getConnection(), this.userName);
	}
}
