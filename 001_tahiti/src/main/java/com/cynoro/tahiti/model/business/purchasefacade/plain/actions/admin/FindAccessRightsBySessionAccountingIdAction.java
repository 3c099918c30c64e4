/*
 * Looks up the access rights tied to a session accounting id through the access-right DAO. It
 * returns the DAO's result as an untyped Object and runs as a non-transactional read.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAO;
import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindAccessRightsBySessionAccountingIdAction implements NonTransactionalPlainAction {

	/**
	 * Session accounting id, passed to the DAO unchanged; nothing here checks it for null or
	 * empty.
	 */
	private String sessionAccountingId;

	public FindAccessRightsBySessionAccountingIdAction(String sessionAccountingId) {
		this.sessionAccountingId = sessionAccountingId;
	}

	@Override
	public Object execute(DataConnection dataConnection) throws InstanceNotFoundException,
			InternalErrorException {
		SQLAccessRightDAO sqlAccessRightDAO = SQLAccessRightDAOFactory.getDAO();
		// Any InstanceNotFoundException can only come from this DAO call, because the method
		// raises nothing itself.
		return sqlAccessRightDAO.findBySessionAccountingId(dataConnection.getConnection(), this.sessionAccountingId);

	}

}
