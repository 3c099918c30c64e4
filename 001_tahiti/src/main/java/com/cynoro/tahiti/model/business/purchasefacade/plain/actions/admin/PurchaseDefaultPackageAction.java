/*
 * Purchases the configured default basic package for a session accounting at a given contract
 * date, as a transactional action. execute builds an admin purchase facade delegate over the
 * caller's connection and hands it to purchaseDefaultPackage. That method asks the configuration
 * facade for the default package of the session accounting and, if one exists, buys it through the
 * delegate. When no default package is found the action returns null and purchases nothing.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Calendar;

/**
 * Class that implements the action to purchase the default package 
 * to the given user manager. 	
 * <P>
 */
public class PurchaseDefaultPackageAction 
		implements TransactionalPlainAction<PurchaseTO> {
	
	private String sessionAccountingId;
	
	private Calendar contractDate;
	
	public PurchaseDefaultPackageAction(String sessionAccountingId,
			Calendar contractDate) {
		this.sessionAccountingId = sessionAccountingId;
		this.contractDate = contractDate;
	}
	
	@Override
	public PurchaseTO execute(DataConnection dataConnection) throws InternalErrorException {
		
		// Built over the given connection so the purchase uses the same connection as this action;
		// the configuration lookup in getDefaultPackage uses a delegate created without it.
		AdminPurchaseFacadeDelegate purchaseFacadeDelegate = 
			AdminPurchaseFacadeDelegateFactory.getDelegate(
					new PlainFacadeDataSource(dataConnection));
		
		return purchaseDefaultPackage(purchaseFacadeDelegate, sessionAccountingId, contractDate);
		
	}
	
	private PurchaseTO purchaseDefaultPackage(
			AdminPurchaseFacadeDelegate purchaseFacadeDelegate,
			String sessionAccountingId, Calendar contractDate) throws InternalErrorException {		
		BasicPackageTO basicPackageTO = getDefaultPackage();		
		if(basicPackageTO != null) {
			try {
				return purchaseFacadeDelegate.purchasePackage(basicPackageTO.getId(),
						sessionAccountingId, contractDate);
			} catch (InstanceNotFoundException infe) {
				// A missing instance during the purchase is rethrown wrapped as an internal error,
				// so execute only declares InternalErrorException.
				throw new InternalErrorException(infe);
			}
		} else {
			return null;
		}		
	}
	
	private BasicPackageTO getDefaultPackage() throws InternalErrorException {
		ConfigurationFacadeDelegate configurationFacadeDelegate = 
			ConfigurationFacadeDelegateFactory.getDelegate();
		BasicPackageTO basicPackageTO = null;
		try {
			// A not-found result is swallowed, so an absent default package yields null and
			// purchaseDefaultPackage returns null instead of failing.
			basicPackageTO = configurationFacadeDelegate.findDefaultBasicPackage(sessionAccountingId);
		} catch (InstanceNotFoundException infe) {
			//it is ok. Leave basicPackageTO == null
		}
		return basicPackageTO;
	}

}
