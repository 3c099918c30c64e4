/*
 * Implements the client purchase facade by turning each call into an action object built from the
 * call's arguments. Most methods run that action through PlainActionProcessor with the data source
 * from the superclass and return the action's result. isDeviceAllowed and isPlugInAllowed call
 * execute() on the action directly instead. Every method follows one exception rule: exceptions it
 * declares are rethrown unchanged, and anything else is wrapped in an InternalErrorException. The
 * class keeps no state of its own beyond what the superclass holds, so calls need no particular
 * order.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.AccountPurchasePINLockedException;
import com.cynoro.tahiti.model.accounting.accountpinfacade.exceptions.IncorrectPurchasePINException;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.ClientPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.exceptions.IncompatibleProductPurchaseException;
import com.cynoro.tahiti.model.business.purchasefacade.exceptions.PurchaseAlreadyCancelledException;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.client.ActivateSTBDevicePurchaseAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.client.FindCurrentEnabledAccessRightsBySessionAccountingIdAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.client.FindCurrentEnabledPurchasesBySessionAccountingIdAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.client.FindPurchasesBySessionAccountingIdAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.client.IsDeviceAllowedAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.client.IsPlugInAllowedAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.client.PurchasePackageAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.client.PurchaseProductAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.client.PurchaseSubscriptionsAction;
import com.cynoro.tahiti.model.business.purchasefacade.plain.actions.client.StopAutoRenewalPurchaseAction;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseProductParamsTO;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseProductResultTO;
import com.cynoro.tahiti.model.business.purchasefacade.to.PurchaseSubscriptionTO;
import com.cynoro.tahiti.model.util.exceptions.InsufficientCreditException;
import com.cynoro.tahiti.model.util.exceptions.PurchaseDeniedException;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.Collection;

public class PlainClientPurchaseFacadeDelegate extends PlainFacadeDelegate
		implements ClientPurchaseFacadeDelegate {

	/**
	 * Passes null as the data source; the methods below hand getDataSource() to
	 * PlainActionProcessor, while the two isXAllowed methods never use it.
	 */
	public PlainClientPurchaseFacadeDelegate() {
		super(null);
	}

	/**
	 * The given data source goes to the superclass, and getDataSource() reads it back for each
	 * PlainActionProcessor call below.
	 */
	public PlainClientPurchaseFacadeDelegate(FacadeDataSource facadeDataSource) {
		super(facadeDataSource);
	}

	@Override
	public PurchaseProductResultTO purchaseProduct(PurchaseProductParamsTO paramsTO, AccountDeviceTO accountDeviceTO,
			String purchasePIN) throws InternalErrorException,
			IncorrectPurchasePINException, AccountPurchasePINLockedException, InsufficientCreditException,
			PurchaseDeniedException, InstanceNotFoundException, IncompatibleProductPurchaseException {


		// All three inputs reach the action as given; nothing here checks for null params, device
		// or PIN.
		PurchaseProductAction action = new PurchaseProductAction(paramsTO, accountDeviceTO, purchasePIN);

		try {

			// process returns the action's own result type, here the PurchaseProductResultTO
			// handed straight to the caller.
			return PlainActionProcessor.process(getDataSource(), action);

		} catch (IncorrectPurchasePINException ippe) {
			throw ippe;
		} catch (AccountPurchasePINLockedException apple) {
			throw apple;
		} catch (InsufficientCreditException ice) {
			throw ice;
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (InternalErrorException iee) {
			// Rethrowing InternalErrorException here keeps it from being wrapped a second time by
			// the last clause.
			throw iee;
		} catch (PurchaseDeniedException ade) {
			throw ade;
		} catch (IncompatibleProductPurchaseException ippe) {
			throw ippe;
		} catch (Exception e) {
			// Anything else, runtime exceptions included, is wrapped in a new
			// InternalErrorException built from it, the only unchecked path out besides the listed
			// ones.
			throw new InternalErrorException(e);
		}



	}

	@Override
	public Collection<PurchaseTO> purchaseSubscriptions(
			Collection<PurchaseSubscriptionTO> purchaseSubscriptions, 
			AccountDeviceTO accountDeviceTO, String purchasePIN)
					throws InternalErrorException, IncorrectPurchasePINException,
					AccountPurchasePINLockedException,
					InsufficientCreditException, InstanceNotFoundException,
					PurchaseDeniedException, IncompatibleProductPurchaseException {

		// One action covers the whole collection, so every subscription is handled in a single
		// process call and the result is one collection of PurchaseTO.
		PurchaseSubscriptionsAction action = new PurchaseSubscriptionsAction(purchaseSubscriptions, 
				accountDeviceTO, purchasePIN);

		try {

			return PlainActionProcessor.process(getDataSource(), action);

		} catch (IncorrectPurchasePINException ippe) {
			throw ippe;
		} catch (AccountPurchasePINLockedException apple) {
			throw apple;
		} catch (InsufficientCreditException ice) {
			throw ice;
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (PurchaseDeniedException ade) {
			throw ade;
		} catch (IncompatibleProductPurchaseException ippe) {
			throw ippe;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

	}

	@Override
	public PurchaseTO purchasePackage(Long packageId, String voucher, AccountDeviceTO accountDeviceTO, String purchasePIN,
			int months)
			throws InternalErrorException, IncorrectPurchasePINException,
			AccountPurchasePINLockedException, InsufficientCreditException,
			InstanceNotFoundException, PurchaseDeniedException {

		// voucher and months go to the action as given; being an int, months may be zero or
		// negative, and nothing here rejects that.
		PurchasePackageAction action = new PurchasePackageAction(packageId, voucher, accountDeviceTO, purchasePIN, months);

		try {
			
			return PlainActionProcessor.process(getDataSource(), action);

		} catch (IncorrectPurchasePINException ippe) {
			throw ippe;
		} catch (AccountPurchasePINLockedException apple) {
			throw apple;
		} catch (InsufficientCreditException ice) {
			throw ice;
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (PurchaseDeniedException ade) {
			throw ade;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

	}

	@Override
	public void activateSTBDevicePurchase(Long deviceId, 
			String sessionAccountingId) throws InternalErrorException {

		ActivateSTBDevicePurchaseAction action =  new ActivateSTBDevicePurchaseAction(deviceId, sessionAccountingId);

		try {

			// The value process returns is discarded; the caller learns of success only by the
			// absence of an exception.
			PlainActionProcessor.process(getDataSource(), action);

		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

	}

	@Override
	public boolean isDeviceAllowed(String sessionAccountingId, String userAgent,
			Long deviceId) throws InternalErrorException {

		IsDeviceAllowedAction action = new IsDeviceAllowedAction(sessionAccountingId, userAgent, deviceId);
		
		try {

			// The action runs directly rather than through PlainActionProcessor, so
			// getDataSource() plays no part and the boolean comes straight from execute().
			return action.execute();
			
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

	}

	@Override
	public boolean isPlugInAllowed(String sessionAccountingId,
			String plugInConfigurationId)
					throws InternalErrorException {
		
		IsPlugInAllowedAction action = new IsPlugInAllowedAction(sessionAccountingId, plugInConfigurationId);
		
		try {

			// Same direct execute() call as isDeviceAllowed, again without the facade's data
			// source.
			return action.execute();
			
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public Collection<AccessRightTO> findCurrentEnabledAccessRightsBySessionAccountingId(
			String sessionAccountingId) throws InternalErrorException {

		FindCurrentEnabledAccessRightsBySessionAccountingIdAction action = new FindCurrentEnabledAccessRightsBySessionAccountingIdAction(sessionAccountingId);
		
		try {
			
			// A lookup keyed only by the session accounting id; the collection from process is
			// returned without copying or filtering here.
			return PlainActionProcessor.process(getDataSource(), action);
			
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}

	}

	@Override
	public Collection<PurchaseTO> findCurrentEnabledPurchasesBySessionAccountingId(
			String sessionAccountingId) throws InternalErrorException {

		FindCurrentEnabledPurchasesBySessionAccountingIdAction action = new FindCurrentEnabledPurchasesBySessionAccountingIdAction(sessionAccountingId);
		
		try {
			
			// The same single-call pattern as the access-right lookup, but returning PurchaseTO
			// objects.
			return PlainActionProcessor.process(getDataSource(), action);
			
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
		
	}

	@Override
	public Collection<PurchaseTO> findPurchasesBySessionAccountingId(
			String sessionAccountingId) throws InternalErrorException {

		FindPurchasesBySessionAccountingIdAction action = new FindPurchasesBySessionAccountingIdAction(sessionAccountingId);
		
		try {
			
			// The result is whatever collection the action yields for this session accounting id,
			// returned unchanged.
			return PlainActionProcessor.process(getDataSource(), action);
			
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
		
	}
	
	@Override
	public Collection<PurchaseTO> stopAutoRenewalPurchase(Long purchaseId)
			throws InternalErrorException, InstanceNotFoundException, PurchaseAlreadyCancelledException {
		
		StopAutoRenewalPurchaseAction action = new StopAutoRenewalPurchaseAction(purchaseId);
		
		try {
			
			// The method returns a collection of PurchaseTO rather than nothing; its contents come
			// entirely from the action.
			return PlainActionProcessor.process(getDataSource(), action);
			
		} catch (InstanceNotFoundException infe) {
			// InstanceNotFoundException and PurchaseAlreadyCancelledException pass through
			// separately, so a caller can tell a missing purchase from one already cancelled; both
			// must stay above catch (Exception).
			throw infe;
		} catch (PurchaseAlreadyCancelledException pace) {
			throw pace;
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
		
	}


}
