/*
 * Fetches every user through the SQL user DAO over the caller's raw connection, as a
 * non-transactional action that takes no parameters.
 */
package com.cynoro.tahiti.model.admin.userfacade.plain.actions;

import com.cynoro.tahiti.model.admin.user.dao.SQLUserDAO;
import com.cynoro.tahiti.model.admin.user.dao.SQLUserDAOFactory;
import com.cynoro.tahiti.model.admin.user.to.UserTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

/**
 * The Class FindAllUsersAction.
 */
public class FindAllUsersAction implements NonTransactionalPlainAction<Collection<UserTO>> {

	/**
	 * Instantiates a new find all users action.
	 */
	public FindAllUsersAction() {
	}

	@Override
	public Collection<UserTO> execute(DataConnection connection) throws InternalErrorException {
		SQLUserDAO sqlUserDAO = SQLUserDAOFactory.getDAO();

		// The DAO's collection is returned as is, with no filtering or wrapping added here.
		return sqlUserDAO.findAll(connection.getConnection());
	}
}
