/*
 * Narrows a user's available subscriptions to the one for a single product. Unlike the other
 * actions here, it does not implement NonTransactionalPlainAction and takes no connection.
 * Instead, execute gets a product facade delegate from the no-argument factory method and fetches
 * the full SubscriptionsUserTO for the account device. It returns a new SubscriptionsUserTO
 * holding only the matching entry plus the value of getAllowedVodkatvChannels from the original.
 */
package com.cynoro.tahiti.model.business.productfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.subscription.SubscriptionTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionUserTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionsUserTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class FindAvailableProductUserByIdAction {

	private AccountDeviceTO accountDeviceTO;
	private Long productId;

	public FindAvailableProductUserByIdAction(AccountDeviceTO accountDeviceTO, Long productId) {
		this.accountDeviceTO = accountDeviceTO;
		this.productId = productId;
	}
	
	public SubscriptionsUserTO execute() throws InstanceNotFoundException, InternalErrorException {
		ProductFacadeDelegate productFacadeDelegate = ProductFacadeDelegateFactory.getDelegate();
		
		SubscriptionsUserTO subscriptionsUserTO = productFacadeDelegate.findAvailableProductsUser(accountDeviceTO);
		
		SubscriptionUserTO<? extends SubscriptionTO> subscriptionUserTO = null;
		
		Iterator<? extends SubscriptionUserTO<? extends SubscriptionTO>>  iterator = subscriptionsUserTO.getSubscriptionUserTOs().iterator();
		
		while (iterator.hasNext()) {
			subscriptionUserTO = iterator.next();
			
			// Each entry wraps a subscription whose own inner subscription holds the id, hence the
			// double getSubscriptionTO. The first entry whose id equals productId wins.
			if (subscriptionUserTO.getSubscriptionTO().getSubscriptionTO().getId().equals(productId)) {
				
				Collection<SubscriptionUserTO<? extends SubscriptionTO>> subscriptionUserTOs = new ArrayList<SubscriptionUserTO<? extends SubscriptionTO>>();
				subscriptionUserTOs.add(subscriptionUserTO);
				return new SubscriptionsUserTO(subscriptionUserTOs, subscriptionsUserTO.getAllowedVodkatvChannels());
			}
		}
		
		// No match, including an empty subscription list, raises InstanceNotFoundException naming
		// SubscriptionUserTO.
		throw new InstanceNotFoundException(productId, SubscriptionUserTO.class.getName());
	}
}
