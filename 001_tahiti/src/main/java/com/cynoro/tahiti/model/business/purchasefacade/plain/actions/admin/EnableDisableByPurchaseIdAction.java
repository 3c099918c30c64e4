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

/**
 * Sets a purchase's enabled flag, cascades it to the purchase's access rights, and returns the
 * purchase as stored afterwards.
 */
public class EnableDisableByPurchaseIdAction implements TransactionalPlainAction<PurchaseTO> {

	/* Purchase to enable or disable id */
	private Long purchaseId;

	/* True to enable all access rights, false to disable them */
	private boolean value;

	public EnableDisableByPurchaseIdAction(Long purchaseId, boolean value) {
		this.purchaseId = purchaseId;
		this.value = value;
	}

	@Override
	public PurchaseTO execute(DataConnection dataConnection) throws InstanceNotFoundException, InternalErrorException {

		// Built on this connection so the access right changes join the same transaction as the
		// flag update.
		AdminPurchaseFacadeDelegate purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(dataConnection));

		/* Obtain DAOs */
		SQLPurchaseDAO sqlPurchaseDAO = SQLPurchaseDAOFactory.getDAO();

		/* Update enabled attribute of this purchase */
		sqlPurchaseDAO.updatePurchaseEnabledAttr(dataConnection.getConnection(), this.purchaseId, this.value);

		/* Now, we need to enable or disable all the access rights of the purchase */
		if (value) purchaseFacadeDelegate.enableAccessRightByPurchaseId(this.purchaseId);
		else purchaseFacadeDelegate.disableAccessRightByPurchaseId(this.purchaseId);
		
		// Reloaded after both updates so the caller gets the stored state. Throws
		// InstanceNotFoundException if the purchase id does not exist.
		return sqlPurchaseDAO.findById(dataConnection.getConnection(), this.purchaseId);
	}
}
