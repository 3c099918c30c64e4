/*
 * Carries one dependency row as three Long ids, each bound to its column through annotations.
 * Equality, hashing and a multi-line toString all cover the three ids.
 */
package com.cynoro.tahiti.model.business.subscriptiondependencies.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Row of the SubscriptionDependencies table: a product that depends on a package. Either
 * id may be null.
 */
@Table(name = "SubscriptionDependencies")
public class SubscriptionDependenciesTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Takes part in equals and hashCode like the other two ids, so two rows with the same product
	 * and package but different ids are not equal.
	 */
	@Id
	@Column(name = "id", type = Types.BIGINT)
	private Long id;

	@Column(name = "productId", type = Types.BIGINT)
	private Long productId;

	@Column(name = "packageId", type = Types.BIGINT)
	private Long packageId;

	public SubscriptionDependenciesTO() {
	}

	public SubscriptionDependenciesTO(Long id, Long productId, Long packageId) {
		this.id = id;
		this.productId = productId;
		this.packageId = packageId;
	}

	public Long getId() {
		return this.id;
	}

	public Long getProductId() {
		return this.productId;
	}

	public Long getPackageId() {
		return this.packageId;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof SubscriptionDependenciesTO)) {
			return false;
		}
		SubscriptionDependenciesTO castOther = (SubscriptionDependenciesTO) other;
		// EqualsBuilder treats two null values as equal, so two objects built with the no-argument
		// constructor compare equal to each other.
		return new EqualsBuilder()
				.append(this.id, castOther.id)
				.append(this.productId, castOther.productId)
				.append(this.packageId, castOther.packageId)
				.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder()
				.append(this.id)
				.append(this.productId)
				.append(this.packageId)
				.toHashCode();
	}

	@Override
	public String toString() {
		// MULTI_LINE_STYLE puts each field on its own line after the class name and identity hash.
		// For example, productId=7 goes on one line and a null packageId prints as
		// packageId=<null> on the next.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("id", this.id)
				.append("productId", this.productId)
				.append("packageId", this.packageId)
				.toString();
	}

}
