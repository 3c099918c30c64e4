/*
 * Describes a product as seen by one user: the product details, the channels the user may use, the
 * user's purchases and whether the product is active for them.
 */
package com.cynoro.tahiti.model.business.productfacade.to;

import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionUserTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;

import java.util.Collection;
import java.util.List;

public class ProductUserTO extends SubscriptionUserTO<ProductTO> {

	private static final long serialVersionUID = 1L;

	private List<ChannelDataTO> allowedChannels;
	
	
	public ProductUserTO(ProductDetailsTO productTO, 
			List<ChannelDataTO> allowedChannels, Collection<PurchaseTO>  purchaseTOs, boolean activeForUser) {
		
		// The fixed string "PRODUCT" is passed to the superclass along with the details, purchases
		// and active flag.
		super(productTO, purchaseTOs, activeForUser, "PRODUCT");
		this.allowedChannels = allowedChannels;
	
	}

	public List<ChannelDataTO> getAllowedChannels() {
		return allowedChannels;
	}

}
