/*
 * Describes one catalogue entry as an id, a product id, a package id and an integer position. Each
 * field is bound to its table column by annotation and each can hold null. Equality, hashing and
 * the multi-line string form all cover the four fields in the same order.
 */
package com.cynoro.tahiti.model.business.subscriptioncatalog.to;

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
 * Row of the SubscriptionCatalog table: a product or a package shown in the shop catalogue at a
 * position. One of productId and packageId is null.
 */
@Table(name = "SubscriptionCatalog")
public class SubscriptionCatalogTO implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", type = Types.BIGINT)
	private Long id;

	@Column(name = "productId", type = Types.BIGINT)
	private Long productId;

	@Column(name = "packageId", type = Types.BIGINT)
	private Long packageId;

	/**
	 * Integer rather than int, so it can hold null. Its column type is INTEGER, while the three
	 * ids use BIGINT.
	 */
	@Column(name = "position", type = Types.INTEGER)
	private Integer position;

	/**
	 * Leaves all four fields null, and nothing in the class sets them afterwards because there are
	 * no setters.
	 */
	public SubscriptionCatalogTO() {
	}

	public SubscriptionCatalogTO(Long id, Long productId, Long packageId, Integer position) {
		this.id = id;
		this.productId = productId;
		this.packageId = packageId;
		this.position = position;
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

	public Integer getPosition() {
		return this.position;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof SubscriptionCatalogTO)) {
			return false;
		}
		SubscriptionCatalogTO castOther = (SubscriptionCatalogTO) other;
		// Position takes part in equality, so the same product at two different positions gives
		// two unequal objects.
		return new EqualsBuilder()
				.append(this.id, castOther.id)
				.append(this.productId, castOther.productId)
				.append(this.packageId, castOther.packageId)
				.append(this.position, castOther.position)
				.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder()
				.append(this.id)
				.append(this.productId)
				.append(this.packageId)
				.append(this.position)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("id", this.id)
				.append("productId", this.productId)
				.append("packageId", this.packageId)
				.append("position", this.position)
				.toString();
	}

}
