/*
 * Deletes a purchase together with what depends on it. First the admin purchase facade, built on
 * the caller's connection, removes the purchase's access rights and then its billings. Only after
 * that does the purchase DAO remove the purchase row itself.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAO;
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAOFactory;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchasefacade.exceptions.CASOperationException;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeletePurchaseAction implements TransactionalPlainAction<Object> {

	/* Purchase to delete id */
	private Long purchaseId;

	public DeletePurchaseAction(Long purchaseId) {
		this.purchaseId = purchaseId;
	}

	@Override
	public Object execute(DataConnection dataConnection) throws InstanceNotFoundException, InternalErrorException, CASOperationException {
		AdminPurchaseFacadeDelegate purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory
				.getDelegate(new PlainFacadeDataSource(dataConnection));

		/* Now obtain DAO to use */
		SQLPurchaseDAO sqlPurchaseDAO = SQLPurchaseDAOFactory.getDAO();

		/* Delete all access rights and billings of this purchase */
		purchaseFacadeDelegate.deleteAccessRightsByPurchaseId(this.purchaseId);
		// Access rights and billings are removed before the purchase row. If the access-right
		// deletion throws, for example a CASOperationException, this call removes neither the
		// billings nor the purchase.
		purchaseFacadeDelegate.deleteBillingsByPurchaseId(this.purchaseId);

		/* Now remove purchase */
		sqlPurchaseDAO.remove(dataConnection.getConnection(), this.purchaseId);

		return null;
	}

}
