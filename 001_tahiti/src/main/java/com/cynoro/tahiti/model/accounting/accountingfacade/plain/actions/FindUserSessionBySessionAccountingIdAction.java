/*
 * Looks up the user session linked to a session accounting id with one user session DAO call on
 * the caller's JDBC connection. It returns whatever the DAO yields, and exceptions pass through
 * because nothing is caught.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.usersession.dao.SQLUserSessionDAO;
import com.cynoro.tahiti.model.accounting.usersession.dao.SQLUserSessionDAOFactory;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindUserSessionBySessionAccountingIdAction implements NonTransactionalPlainAction<UserSessionTO> {

	private String sessionAccountingId;
	
	

	public FindUserSessionBySessionAccountingIdAction(String sessionAccountingId) {
		super();
		this.sessionAccountingId = sessionAccountingId;
	}

	@Override
	public UserSessionTO execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
		
		SQLUserSessionDAO sqlUserSessionDAO = SQLUserSessionDAOFactory.getDAO();
		
		// This is the same DAO query the account-based lookup runs once it has resolved the
		// account's session accounting id.
		UserSessionTO userSession = sqlUserSessionDAO.findBySessionAccountingId(connection.getConnection(), sessionAccountingId);
		
		return userSession;
		
	}

}
