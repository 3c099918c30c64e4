/*
 * Looks up one user service by id through the SQL user-service DAO on the connection it receives.
 * The id is fixed when the action is built, so each instance serves one lookup.
 */
package com.cynoro.tahiti.model.business.userservicefacade.plain.actions;

import com.cynoro.tahiti.model.business.userservice.dao.SQLUserServiceDAO;
import com.cynoro.tahiti.model.business.userservice.dao.SQLUserServiceDAOFactory;
import com.cynoro.tahiti.model.business.userservice.to.UserServiceTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindUserServiceByIdAction implements NonTransactionalPlainAction {

	/**
	 * Set only by the constructor; a null id is passed to the DAO as is.
	 */
	private Long userServiceId = null;
	
	public FindUserServiceByIdAction(Long userServiceId) {
		this.userServiceId = userServiceId;
	}	
	
	@Override
	public UserServiceTO execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
		SQLUserServiceDAO sqlUserServiceDAO = SQLUserServiceDAOFactory.getDAO();
		return sqlUserServiceDAO.findById(connection.getConnection(), userServiceId);
	}
}
