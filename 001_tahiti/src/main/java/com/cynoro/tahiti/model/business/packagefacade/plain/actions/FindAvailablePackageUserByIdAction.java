/*
 * Picks one package out of the subscriptions the delegate finds available for an account and
 * device. It returns that package in a new SubscriptionsUserTO holding only that entry plus the
 * original allowed-channels value. When no entry matches packageId, it throws
 * InstanceNotFoundException naming SubscriptionUserTO.
 */
package com.cynoro.tahiti.model.business.packagefacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.subscription.SubscriptionTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionUserTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionsUserTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;

public class FindAvailablePackageUserByIdAction {
	
	private AccountDeviceTO accountDeviceTO;
	private Long packageId;
	
	public FindAvailablePackageUserByIdAction(
			AccountDeviceTO accountDeviceTO, Long packageId) {
		
		this.accountDeviceTO = accountDeviceTO;
		this.packageId = packageId;
	}

	public SubscriptionsUserTO execute() 
		throws InstanceNotFoundException, InternalErrorException {
		
		PackageFacadeDelegate packageFacadeDelegate = 
			PackageFacadeDelegateFactory.getDelegate();
		
		SubscriptionsUserTO subscriptionsUserTO = 
			packageFacadeDelegate.findAvailablePackagesUser(accountDeviceTO);

		for (SubscriptionUserTO<? extends SubscriptionTO> subscriptionUserTO 
				: subscriptionsUserTO.getSubscriptionUserTOs()) {
			
			// The id compared is on the inner subscription object, reached through two
			// getSubscriptionTO calls. The first match wins, and later entries with the same id
			// are ignored.
			if (subscriptionUserTO.getSubscriptionTO().
					getSubscriptionTO().getId().equals(packageId)) {
				
				Collection<SubscriptionUserTO<? extends SubscriptionTO>> 
						subscriptionUserTOs = 
							new ArrayList<SubscriptionUserTO<? extends SubscriptionTO>>();
				
				subscriptionUserTOs.add(subscriptionUserTO);
				
				// The allowed-channels value is carried over unchanged from the full result, so
				// narrowing to one subscription does not narrow it.
				return new SubscriptionsUserTO(subscriptionUserTOs, 
						subscriptionsUserTO.getAllowedVodkatvChannels());
			}
		}
		
		throw new InstanceNotFoundException(packageId, 
				SubscriptionUserTO.class.getName());
		
	}
	
}
