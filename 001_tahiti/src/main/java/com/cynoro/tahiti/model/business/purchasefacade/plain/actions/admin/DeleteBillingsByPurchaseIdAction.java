/*
 * Removes all billing rows of one purchase with a single DAO call on the caller's connection, then
 * returns null.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAO;
import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteBillingsByPurchaseIdAction implements TransactionalPlainAction<Object> {

	/* Id of the purchase whose billings are deleted */
	private Long purchaseId;

	public DeleteBillingsByPurchaseIdAction(Long purchaseId) {
		this.purchaseId = purchaseId;
	}

	@Override
	public Object execute(DataConnection dataConnection) throws InternalErrorException {
		/* Remove the billings of the purchase */
		SQLBillingDAO sqlBillingDAO = SQLBillingDAOFactory.getDAO();
		// This is one bulk removal by purchase id, not a find-then-delete loop. Because execute
		// declares only InternalErrorException, this call cannot raise InstanceNotFoundException
		// when the purchase has no billings.
		sqlBillingDAO.removeByPurchaseId(dataConnection.getConnection(), this.purchaseId);

		return null;
	}
}
