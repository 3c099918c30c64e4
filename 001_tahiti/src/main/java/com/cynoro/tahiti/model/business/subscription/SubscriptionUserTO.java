/*
 * Pairs one wrapped subscription with the purchases a user made of it, whether it is active for
 * that user, and a kind string. Subclasses fix the type parameter and pass PRODUCT or PACKAGE as
 * the kind. All fields are set once in the constructor and have no setters.
 */
package com.cynoro.tahiti.model.business.subscription;

import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;

import java.io.Serializable;
import java.util.Collection;

public abstract class SubscriptionUserTO<T extends SubscriptionTO> implements Serializable {
		
		/**
		 * Same spellings as the SubscriptionType constants and the JSON type names, kept as
		 * strings for the type field.
		 */
		protected static final String PRODUCT = "PRODUCT";
		protected static final String PACKAGE = "PACKAGE";
		private static final long serialVersionUID = 1L;

		private SubscriptionDetailsTO<T> subscriptionTO;
		
		private Collection<PurchaseTO> purchaseTOs;
		
		private boolean activeForUser;

		private String type;
		
		public SubscriptionUserTO(SubscriptionDetailsTO<T> subscriptionTO, 
				Collection<PurchaseTO> purchaseTOs, boolean activeForUser, String type) {
			this.subscriptionTO = subscriptionTO;
			this.purchaseTOs = purchaseTOs;
			this.activeForUser = activeForUser;
			this.type = type;
		}
		
		public SubscriptionDetailsTO<T> getSubscriptionTO() {
			return subscriptionTO;
		}
		
		public Collection<PurchaseTO> getPurchaseTOs() {
			return purchaseTOs;
		}

		public boolean isActiveForUser() {
			return activeForUser;
		}
		
		public String getType() {
			return type;
		}

}
