/*
 * Presents a basic package to one user, together with that user's purchases and whether the
 * package is active for them.
 */
package com.cynoro.tahiti.model.business.packagefacade.to;

import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionUserTO;

import java.util.Collection;

public class BasicPackageUserTO extends SubscriptionUserTO<BasicPackageTO> {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Passes the literal "PACKAGE" to the superclass along with the details, purchases and flag.
	 */
	public BasicPackageUserTO(BasicPackageDetailsTO packageTO, Collection<PurchaseTO> purchaseTOs,	boolean activeForUser) {
		super(packageTO, purchaseTOs, activeForUser, "PACKAGE");
	}
	
}
