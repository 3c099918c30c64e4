/*
 * Wraps a single SubscriptionTO subtype so it can be nested in per-user records. Equality, hash
 * and text output all delegate to that one wrapped value, which is fixed in the constructor.
 */
package com.cynoro.tahiti.model.business.subscription;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class SubscriptionDetailsTO<T extends SubscriptionTO> implements Serializable {
		
		private static final long serialVersionUID = 1L;

		private T subscriptionTO;
		
		public SubscriptionDetailsTO(T subscriptionTO) {
			this.subscriptionTO = subscriptionTO;
		}
		
		public T getSubscriptionTO() {
			return subscriptionTO;
		}

		@Override
		public boolean equals(Object other) {
			// A null argument fails the instanceof test and returns false. Type arguments are
			// erased at run time, so two wrappers compare only through their wrapped values, and
			// two wrappers of null are equal.
			if (!(other instanceof SubscriptionDetailsTO<?>))
				return false;
			SubscriptionDetailsTO<?> castOther = (SubscriptionDetailsTO<?>) other;
			return new EqualsBuilder().append(this.subscriptionTO, castOther.subscriptionTO)
					.isEquals();
		}

		@Override
		public int hashCode() {
			// Built from the same single field that equals uses, so equal wrappers get equal
			// hashes.
			return new HashCodeBuilder().append(this.subscriptionTO).toHashCode();
		}

		@Override
		public String toString() {
			return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
					.append("subscriptionTO", this.subscriptionTO).toString();
		}
}
