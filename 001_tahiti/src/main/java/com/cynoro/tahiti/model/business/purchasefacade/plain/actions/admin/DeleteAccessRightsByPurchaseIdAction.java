/*
 * Deletes every access right of one purchase. It lists them from the database by purchase id and
 * passes each id to the admin purchase facade's deleteAccessRight. The facade is built on the data
 * connection this action was given, so the listing and the deletions share one connection.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAO;
import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAOFactory;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.purchasefacade.exceptions.CASOperationException;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Collection;

public class DeleteAccessRightsByPurchaseIdAction implements TransactionalPlainAction<Object> {

	/* Id of the purchase whose access rights are deleted */
	private Long purchaseId;


	public DeleteAccessRightsByPurchaseIdAction(Long purchaseId){
		this.purchaseId = purchaseId;
	}

	@Override
	public Object execute(DataConnection dataConnection) throws InternalErrorException, CASOperationException, InstanceNotFoundException {

		// PlainFacadeDataSource wraps the current connection, so the facade works on the same
		// connection as the listing below.
		AdminPurchaseFacadeDelegate purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(dataConnection));
		
		SQLAccessRightDAO sqlAccessRightDAO = SQLAccessRightDAOFactory.getDAO();
		/* Now, we need to delete all the access rights of the purchase */
		Collection<AccessRightTO> accessRightTOs = sqlAccessRightDAO.findByPurchaseId(dataConnection.getConnection(),
				this.purchaseId);

		// A purchase with no access rights deletes nothing and still returns null. If one deletion
		// throws, for example a CASOperationException, the loop stops and the rest are not
		// attempted.
		for (AccessRightTO accessRightTO : accessRightTOs) {
			purchaseFacadeDelegate.deleteAccessRight(accessRightTO.getAccessRightId());
			
		}
		

		return null;
	}

}
