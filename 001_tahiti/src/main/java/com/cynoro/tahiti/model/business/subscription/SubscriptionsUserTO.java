/*
 * Result holding a user's subscription records, with products and packages mixed through the
 * wildcard collection type, plus a string-to-string map of allowed channels. Both are kept as the
 * references passed in and returned as they are.
 */
package com.cynoro.tahiti.model.business.subscription;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

public class SubscriptionsUserTO implements Serializable {
		
		private static final long serialVersionUID = 1L;

		private Collection<? extends SubscriptionUserTO<? extends SubscriptionTO>> subscriptionUserTOs;
		
		/**
		 * Stored as given; null or empty maps pass through unchecked.
		 */
		private Map<String, String> allowedVodkatvChannels;
		
		public SubscriptionsUserTO(Collection<? extends SubscriptionUserTO<? extends SubscriptionTO>> subscriptionUserTOs, Map<String, String> allowedVodkatvChannels) {
			this.subscriptionUserTOs = subscriptionUserTOs;
			this.allowedVodkatvChannels= allowedVodkatvChannels;
		}

		public Collection<? extends SubscriptionUserTO<? extends SubscriptionTO>> getSubscriptionUserTOs() {
			return subscriptionUserTOs;
		}

		public Map<String, String> getAllowedVodkatvChannels() {
			return allowedVodkatvChannels;
		}
		
		
		
}
