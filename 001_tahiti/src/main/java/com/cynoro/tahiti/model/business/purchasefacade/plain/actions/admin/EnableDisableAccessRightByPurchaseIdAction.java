/*
 * Turns every access right of one purchase on or off. For the three channel access-right types,
 * the change is mirrored on the CAS before the enabled flag is updated in the database. The rights
 * are fetched through the admin purchase facade on the caller's connection, and execute picks
 * disableCASAccessRight or enableCASAccessRight according to value. Only a CAS result of OK or
 * ERROR_PURCHASE_NOT_EXIST lets the database flag change. Disabling deletes the right on the CAS,
 * and enabling creates it there again as a purchase.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.cas.connector.casconnectorfacade.delegate.CASConnectorFacadeDelegate;
import com.cynoro.cas.connector.casconnectorfacade.delegate.CASConnectorFacadeDelegateFactory;
import com.cynoro.cas.connector.casconnectorfacade.to.PurchaseCASTO;
import com.cynoro.cas.connector.casconnectorfacade.util.CASOperationResult;
import com.cynoro.cas.connector.casconnectorfacade.util.CASOperationResultCode;
import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAO;
import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAOFactory;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightType;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.util.CASConnectorUtil;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Collection;

public class EnableDisableAccessRightByPurchaseIdAction implements TransactionalPlainAction<Object> {

	/* Id of the purchase whose access rights are enabled or disabled */
	private Long purchaseId;

	/* True to enable the access rights, false to disable */
	private boolean value;

	public EnableDisableAccessRightByPurchaseIdAction(Long purchaseId, boolean value) {
		this.purchaseId = purchaseId;
		this.value = value;
	}

	@Override
	public Object execute(DataConnection dataConnection) throws InstanceNotFoundException,
			InternalErrorException {

		AdminPurchaseFacadeDelegate purchaseFacadeDelegate = AdminPurchaseFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(dataConnection));
		
		/* Obtain access right information */
		SQLAccessRightDAO sqlAccessRightDAO = SQLAccessRightDAOFactory.getDAO();
		// The list comes through the facade, but each update below goes through the DAO obtained
		// above, on the same connection.
		Collection<AccessRightTO> accessRightTOs = purchaseFacadeDelegate.findAccessRightsByPurchaseId(this.purchaseId);


		for (AccessRightTO accessRightTO : accessRightTOs) {
			/* First step is to enable or disable on the CAS */
			CASOperationResult casOperationResult = new CASOperationResult(CASOperationResultCode.OK);
			// The result defaults to OK, so a right of any other type skips the CAS and always has
			// its flag updated.
			if (accessRightTO.getAccessRightType().equals(
					AccessRightType.ACCESS_RIGHT_ALL_CHANNELS)
					|| accessRightTO.getAccessRightType().equals(
							AccessRightType.ACCESS_RIGHT_CHANNEL_CATEGORY)
					|| accessRightTO.getAccessRightType().equals(
							AccessRightType.ACCESS_RIGHT_CHANNEL_ID)) {

				if (!this.value)
					casOperationResult = this
							.disableCASAccessRight(accessRightTO);
				else
					casOperationResult = this.enableCASAccessRight(accessRightTO);

			}

			// ERROR_PURCHASE_NOT_EXIST counts as success next to OK, so a right the CAS does not
			// hold still gets its flag set. Any other code leaves that row unchanged and raises no
			// exception, and the loop moves on to the next right.
			if (CASOperationResultCode.OK.equals(casOperationResult.getCode())
					|| CASOperationResultCode.ERROR_PURCHASE_NOT_EXIST.equals(casOperationResult
							.getCode())) {
				accessRightTO.setEnabled(this.value);
				// An InstanceNotFoundException from the update is caught and dropped, so one
				// missing row does not stop the remaining rights from being processed.
				try {
					sqlAccessRightDAO.update(dataConnection.getConnection(), accessRightTO);
				} catch (InstanceNotFoundException instanceNotFoundException) {
				}
			}
		}

		return null;
	}

	/**
	 * Builds the CAS subscription-purchase form of the right and asks the connector to delete it
	 * there. The connector's result is returned for execute to check.
	 */
	private CASOperationResult disableCASAccessRight(AccessRightTO accessRightTO)
			throws InternalErrorException {
		CASConnectorFacadeDelegate casConnectorFacadeDelegate = CASConnectorFacadeDelegateFactory
				.getDelegate();

		CASConnectorUtil casConnectorUtil = CASConnectorUtil.getInstance();
		PurchaseCASTO purchaseCASTO = casConnectorUtil
				.toSubscriptionPurchaseCASType(accessRightTO);

		return casConnectorFacadeDelegate
				.deleteAccessRight(purchaseCASTO);

	}

	/**
	 * Builds the same CAS form as disableCASAccessRight but calls createPurchase, so enabling adds
	 * the right back to the CAS.
	 */
	private CASOperationResult enableCASAccessRight(AccessRightTO accessRightTO)
			throws InternalErrorException {
		CASConnectorFacadeDelegate casConnectorFacadeDelegate = CASConnectorFacadeDelegateFactory
				.getDelegate();

		CASConnectorUtil casConnectorUtil = CASConnectorUtil.getInstance();
		PurchaseCASTO purchaseCASTO = casConnectorUtil
				.toSubscriptionPurchaseCASType(accessRightTO);

		return casConnectorFacadeDelegate
				.createPurchase(purchaseCASTO);

	}

}
