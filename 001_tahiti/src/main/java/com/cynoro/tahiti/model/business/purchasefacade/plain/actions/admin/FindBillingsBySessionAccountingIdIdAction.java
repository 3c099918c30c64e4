/*
 * Finds the billings of one session accounting in two steps on the same connection. The purchase
 * DAO lists that account's purchases and their ids are collected. The billing DAO then loads the
 * billings tied to those ids. No transaction is opened, so the two reads run as separate queries.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAO;
import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAOFactory;
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAO;
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAOFactory;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Finds all the billings to the given SessionAccountingId.
 * 
 */
public class FindBillingsBySessionAccountingIdIdAction implements
		NonTransactionalPlainAction {

	private String sessionAccountingId;
	
	public FindBillingsBySessionAccountingIdIdAction(String sessionAccountingId) {
		this.sessionAccountingId = sessionAccountingId;
	}
	
	@Override
	public Object execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {

		SQLPurchaseDAO sqlPurchaseDAO = SQLPurchaseDAOFactory.getDAO();

		/* Get all PurchaseTO identifies by a sessionAccountingId */
		Collection<PurchaseTO> purchaseTOs = sqlPurchaseDAO.findBySessionAccountingId(connection.getConnection(), sessionAccountingId);
		
		// Ids are gathered as Objects to match the billing DAO's parameter. With no purchases the
		// list stays empty and is still passed on.
		Collection<Object> purchaseIds = new ArrayList<Object>();
		for (PurchaseTO purchaseTo : purchaseTOs) {
			purchaseIds.add(purchaseTo.getPurchaseId());
		}
		
		SQLBillingDAO sqlBillingDAO = SQLBillingDAOFactory.getDAO();
		
		// Returned as Object because the action implements the raw interface.
		return sqlBillingDAO.findByPurchaseIds(
			connection.getConnection(),
			purchaseIds
		);

	}
}
