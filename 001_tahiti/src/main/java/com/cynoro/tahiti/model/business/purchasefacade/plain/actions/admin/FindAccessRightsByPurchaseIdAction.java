/*
 * Looks up all access rights of one purchase through the access-right DAO and returns the DAO's
 * collection unchanged. It runs as a non-transactional action because it only reads.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAO;
import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindAccessRightsByPurchaseIdAction implements NonTransactionalPlainAction {

	private Long purchaseId;

	public FindAccessRightsByPurchaseIdAction(Long purchaseId) {
		this.purchaseId = purchaseId;
	}

	@Override
	public Object execute(DataConnection dataConnection) throws InstanceNotFoundException,
			InternalErrorException {
		SQLAccessRightDAO sqlAccessRightDAO = SQLAccessRightDAOFactory.getDAO();
		// The declared return type is Object, so callers must cast the result to the collection
		// type they expect.
		return sqlAccessRightDAO.findByPurchaseId(dataConnection.getConnection(), this.purchaseId);

	}

}
