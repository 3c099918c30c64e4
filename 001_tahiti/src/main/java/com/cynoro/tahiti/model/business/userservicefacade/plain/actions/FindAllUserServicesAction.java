/*
 * Fetches every user service through the SQL user-service DAO, using the JDBC connection held by
 * the DataConnection it receives; the plain facade delegate runs it.
 */
package com.cynoro.tahiti.model.business.userservicefacade.plain.actions;

import com.cynoro.tahiti.model.business.userservice.dao.SQLUserServiceDAO;
import com.cynoro.tahiti.model.business.userservice.dao.SQLUserServiceDAOFactory;
import com.cynoro.tahiti.model.business.userservice.to.UserServiceTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAllUserServicesAction implements NonTransactionalPlainAction {

	@Override
	public Collection<UserServiceTO> execute(DataConnection connection) throws InternalErrorException {
		// A DAO is taken from the factory on each run, and nothing is kept between runs.
		SQLUserServiceDAO sqlUserServiceDAO = SQLUserServiceDAOFactory.getDAO();
		return sqlUserServiceDAO.findAll(connection.getConnection());
	}
}
