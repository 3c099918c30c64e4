/*
 * Immutable row object for the VoucherValidPackage table that pairs a voucher with a package under
 * its own id. The DAO layer maps the annotated fields to columns, and value equality covers all
 * three fields.
 */
package com.cynoro.tahiti.model.business.vouchervalidpackage.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@Table(name="VoucherValidPackage")
public class VoucherValidPackageTO implements Serializable {

	private static final long serialVersionUID = 1L;

	public VoucherValidPackageTO() {}

	/**
	 * The class has no setters, so this constructor is the only way in this class to give the
	 * fields values.
	 */
	public VoucherValidPackageTO(Long id, Long voucherId, Long packageId) {
		this.id = id;
		this.voucherId = voucherId;
		this.packageId = packageId;
	}

	/**
	 * All three fields are compared, so two links with the same voucher and package but different
	 * ids are not equal. Two null ids count as equal, and a null argument fails the instanceof
	 * check.
	 */
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof VoucherValidPackageTO)) {
			return false;
		}
		VoucherValidPackageTO castOther = (VoucherValidPackageTO) other;
		return new EqualsBuilder().append(this.id, castOther.id).append(
				this.voucherId, castOther.voucherId).append(this.packageId,
				castOther.packageId).isEquals();
	}

	/**
	 * This hash uses the same three fields as equals, which keeps the two consistent for hashed
	 * collections.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(this.id).append(this.voucherId)
				.append(this.packageId).toHashCode();
	}

	/**
	 * The output starts with the default Object text, which holds the identity hash, so two equal
	 * objects still print differently.
	 */
	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString()).append("id", this.id).append(
						"voucherId", this.voucherId).append("packageId",
						this.packageId).toString();
	}

	public Long getId() {
		return id;
	}

	public Long getVoucherId() {
		return voucherId;
	}

	public Long getPackageId() {
		return packageId;
	}

	@Id
	@Column(name = "id", type = Types.BIGINT)
	private Long id;
	@Column(name = "voucherId", type = Types.BIGINT)
	private Long voucherId;
	@Column(name = "packageId", type = Types.BIGINT)
	private Long packageId;
}
