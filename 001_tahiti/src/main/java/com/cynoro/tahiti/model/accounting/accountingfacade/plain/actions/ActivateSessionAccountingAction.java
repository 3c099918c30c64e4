/*
 * Transactional action that reactivates a session accounting record and returns the user session
 * tied to it. It loads the record by id and refuses records that are disabled or not marked
 * inactive. It then clears the inactive flag, saves the record and looks up the matching
 * UserSessionTO on the same connection.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionDisabledException;
import com.cynoro.tahiti.model.accounting.loginfacade.exceptions.SessionInactiveException;
import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAOFactory;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.accounting.usersession.dao.SQLUserSessionDAO;
import com.cynoro.tahiti.model.accounting.usersession.dao.SQLUserSessionDAOFactory;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class ActivateSessionAccountingAction implements
		TransactionalPlainAction<UserSessionTO> {

	private String sessionAccountingId;

	public ActivateSessionAccountingAction(String sessionAccountingId) {
		this.sessionAccountingId = sessionAccountingId;
	}

	@Override
	public UserSessionTO execute(DataConnection connection)
			throws SessionInactiveException, SessionDisabledException,
			InstanceNotFoundException, InternalErrorException {
		SQLUserSessionDAO sqlUserSessionDAO = SQLUserSessionDAOFactory.getDAO();
		SQLSessionAccountingDAO sqlSessionAccountingDAO = SQLSessionAccountingDAOFactory
				.getDAO();

		SessionAccountingTO sessionAccountingTO = sqlSessionAccountingDAO
				.findById(connection.getConnection(), sessionAccountingId);

		// The disabled check comes first, so a record that is both disabled and active raises
		// SessionDisabledException rather than SessionInactiveException.
		if (sessionAccountingTO.getDisabled()) {
			throw new SessionDisabledException(sessionAccountingTO);
		}
		// SessionInactiveException signals here that the record is not currently inactive, so
		// there is nothing to reactivate.
		if (!sessionAccountingTO.getInactive()) {
			throw new SessionInactiveException(sessionAccountingTO);
		} else {
			sessionAccountingTO.setInactive(false);
			sqlSessionAccountingDAO
					.update(connection.getConnection(), sessionAccountingTO);
			// The user session is read after the update, on the same connection.
			return sqlUserSessionDAO.findBySessionAccountingId(
					connection.getConnection(), sessionAccountingId);
		}
	}

}
