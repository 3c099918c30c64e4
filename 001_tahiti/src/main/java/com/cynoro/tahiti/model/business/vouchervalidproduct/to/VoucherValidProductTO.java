/*
 * Immutable row object for the VoucherValidProduct table that links a voucher to a product under
 * its own id. Its annotations drive the DAO's column mapping, and equality covers all three
 * fields.
 */
package com.cynoro.tahiti.model.business.vouchervalidproduct.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@Table(name="VoucherValidProduct")
public class VoucherValidProductTO implements Serializable {

	private static final long serialVersionUID = 1L;

	public VoucherValidProductTO() {}

	/**
	 * There are no setters, so this constructor is the only place in the class where field values
	 * are assigned.
	 */
	public VoucherValidProductTO(Long id, Long voucherId, Long productId) {
		this.id = id;
		this.voucherId = voucherId;
		this.productId = productId;
	}

	/**
	 * Id, voucherId and productId must all match. Matching nulls count as equal, and null or
	 * foreign types return false.
	 */
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof VoucherValidProductTO)) {
			return false;
		}
		VoucherValidProductTO castOther = (VoucherValidProductTO) other;
		return new EqualsBuilder().append(this.id, castOther.id).append(
				this.voucherId, castOther.voucherId).append(this.productId,
				castOther.productId).isEquals();
	}

	/**
	 * This hash is built from the same fields as equals so hashed collections stay consistent.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(this.id).append(this.voucherId)
				.append(this.productId).toHashCode();
	}

	/**
	 * The default Object text is prepended, so equal instances print different identity hashes.
	 */
	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString()).append("id", this.id).append(
						"voucherId", this.voucherId).append("productId",
						this.productId).toString();
	}

	public Long getId() {
		return id;
	}

	public Long getVoucherId() {
		return voucherId;
	}

	public Long getProductId() {
		return productId;
	}

	/**
	 * BIGINT columns map onto the Long fields, and id is the key used by the generic DAO.
	 */
	@Id
	@Column(name = "id", type = Types.BIGINT)
	private Long id;
	@Column(name = "voucherId", type = Types.BIGINT)
	private Long voucherId;
	@Column(name = "productId", type = Types.BIGINT)
	private Long productId;
}
