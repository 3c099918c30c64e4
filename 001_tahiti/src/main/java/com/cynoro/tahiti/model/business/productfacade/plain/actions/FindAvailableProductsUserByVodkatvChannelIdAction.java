/*
 * Narrows the products available to an account device down to those that allow one channel id.
 * Unlike the other actions here, it is not a plain action: `execute` takes no connection and gets
 * a delegate from the no-argument factory method. Each product is kept once if any one of its
 * allowed channels matches the id.
 */
package com.cynoro.tahiti.model.business.productfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.productfacade.to.ProductUserTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionUserTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionsUserTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;

public class FindAvailableProductsUserByVodkatvChannelIdAction
{
    private AccountDeviceTO accountDeviceTO;
    private String vodkatvChannelId;

    public FindAvailableProductsUserByVodkatvChannelIdAction(
    	AccountDeviceTO accountDeviceTO, String vodkatvChannelId
    	)
    {
		this.accountDeviceTO = accountDeviceTO;
		this.vodkatvChannelId = vodkatvChannelId;
    }

    public SubscriptionsUserTO execute() throws InternalErrorException
    {
		// This is the no-argument factory method, so this delegate is not tied to a caller's
		// `DataConnection`.
		ProductFacadeDelegate productFacadeDelegate = ProductFacadeDelegateFactory.getDelegate();

		Collection<SubscriptionUserTO<? extends SubscriptionTO>> productUserTOs = new ArrayList<SubscriptionUserTO<? extends SubscriptionTO>>();
		SubscriptionsUserTO subscriptionsUserTO = productFacadeDelegate.findAvailableProductsUser(accountDeviceTO);
		for (SubscriptionUserTO<? extends SubscriptionTO> subscriptionUserTO : subscriptionsUserTO.getSubscriptionUserTOs())
		{
			// The cast relies on every entry being a `ProductUserTO`. Any other subtype would
			// raise a `ClassCastException` here.
			ProductUserTO productUserTO = (ProductUserTO)subscriptionUserTO;
			for (ChannelDataTO channelDataTO : productUserTO.getAllowedChannels())
			{
				// `equals` is called on the channel's id. If the field `vodkatvChannelId` is null,
				// the test just never matches when channel ids are non-null.
				if (channelDataTO.getVodkatvChannelId().equals(vodkatvChannelId))
				{
					productUserTOs.add(productUserTO);
					// Stopping at the first match means a product listing the id twice is still
					// added only once. For example, products A (x, y) and B (z) with id "y" keep
					// only A.
					break;
				}
			}
		}

		// The result holds the filtered products but carries over the original unfiltered allowed
		// channels.
		return new SubscriptionsUserTO(productUserTOs, subscriptionsUserTO.getAllowedVodkatvChannels());
    }    
}
