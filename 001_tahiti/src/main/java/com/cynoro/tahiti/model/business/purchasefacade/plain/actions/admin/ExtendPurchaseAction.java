/*
 * Extends a purchase by a number of months. It loads the purchase and passes it, with its current
 * valid-until date, to the admin facade's renewMonthlyPurchase. It then reads the purchase again
 * so the caller gets the state after the renewal.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAO;
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAOFactory;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class ExtendPurchaseAction implements TransactionalPlainAction<PurchaseTO> {

	/* Purchase to extend id */
	private Long purchaseId;

	/* Number of months to extend the purchase */
	private int numMonths;

	public ExtendPurchaseAction(Long purchaseId, int numMonths) {
		this.purchaseId = purchaseId;
		this.numMonths = numMonths;
	}

	@Override
	public PurchaseTO execute(DataConnection dataConnection) throws InstanceNotFoundException, InternalErrorException {

		AdminPurchaseFacadeDelegate purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(dataConnection));

		/* Obtain DAOs */
		SQLPurchaseDAO sqlPurchaseDAO = SQLPurchaseDAOFactory.getDAO();

		/* Find purchase */
		PurchaseTO purchaseTO = sqlPurchaseDAO.findById(dataConnection.getConnection(), this.purchaseId);

		// The renewal starts from the purchase's existing valid-until date. numMonths is passed on
		// as given, with no check here for zero or negative values.
		purchaseFacadeDelegate.renewMonthlyPurchase(purchaseTO, purchaseTO.getValidUntil(), this.numMonths, true);
		
		// The row is read again instead of returning purchaseTO, so the result shows what
		// renewMonthlyPurchase stored.
		return sqlPurchaseDAO.findById(dataConnection.getConnection(), this.purchaseId);
	}
}
