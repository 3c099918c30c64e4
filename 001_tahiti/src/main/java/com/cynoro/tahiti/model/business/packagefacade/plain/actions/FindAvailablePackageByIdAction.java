/*
 * Looks up one package by id among those the delegate reports as available for a session
 * accounting id. It throws InstanceNotFoundException when the id is not in that set.
 */
package com.cynoro.tahiti.model.business.packagefacade.plain.actions;

import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAvailablePackageByIdAction {
	
	private String sessionAccountingId;
	private Long packageId;
	
	public FindAvailablePackageByIdAction(
			String sessionAccountingId, Long packageId) {
		
		this.sessionAccountingId = sessionAccountingId;
		this.packageId = packageId;
	}

	/**
	 * The delegate comes from the no-argument factory call, not one bound to a connection. The
	 * scan is linear: with available ids 3 and 7, packageId 7 returns the second entry and
	 * packageId 9 falls through to the exception.
	 */
	public BasicPackageTO execute() 
		throws InstanceNotFoundException, InternalErrorException {
		
		PackageFacadeDelegate packageFacadeDelegate = 
			PackageFacadeDelegateFactory.getDelegate();
		
		Collection<BasicPackageTO> packageTOs =	
			packageFacadeDelegate.findAvailableBasicPackagesBySessionAccountingId(sessionAccountingId);

		for (BasicPackageTO basicPackageTO : packageTOs) {
			if (basicPackageTO.getId().equals(packageId)) {
				
				return basicPackageTO;
			}
		}
		
		throw new InstanceNotFoundException(packageId, 
				BasicPackageTO.class.getName());
		
	}
	
}
