/*
 * Maps one row of a table with three BIGINT columns to an object through the @Table, @Id and
 * @Column annotations, with one column marked as the id. The row pairs a product id with the id of
 * another product. equals and hashCode cover all three fields, so both the direction of the pair
 * and the row id matter.
 */
package com.cynoro.tahiti.model.business.incompatibleproduct.to;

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
 * Row of the IncompatibleProduct table: a product that cannot be held together with another.
 */
@Table(name = "IncompatibleProduct")
public class IncompatibleProductTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Types.BIGINT matches the Long field type, as in the two columns below.
	 */
	@Id
	@Column(name = "id", type = Types.BIGINT)
	private Long id;

	@Column(name = "productId", type = Types.BIGINT)
	private Long productId;

	@Column(name = "incompatibleProductId", type = Types.BIGINT)
	private Long incompatibleProductId;

	/**
	 * Leaves all three fields null; the class has no setters, so the three-argument constructor is
	 * the only way shown here to fill them.
	 */
	public IncompatibleProductTO() {
	}

	public IncompatibleProductTO(Long id, Long productId, Long incompatibleProductId) {
		this.id = id;
		this.productId = productId;
		this.incompatibleProductId = incompatibleProductId;
	}

	public Long getId() {
		return this.id;
	}

	public Long getProductId() {
		return this.productId;
	}

	public Long getIncompatibleProductId() {
		return this.incompatibleProductId;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof IncompatibleProductTO)) {
			return false;
		}
		IncompatibleProductTO castOther = (IncompatibleProductTO) other;
		// The pair is ordered: (productId 1, incompatibleProductId 2) and (2, 1) are unequal. So
		// are two rows with the same pair but different ids.
		return new EqualsBuilder()
				.append(this.id, castOther.id)
				.append(this.productId, castOther.productId)
				.append(this.incompatibleProductId, castOther.incompatibleProductId)
				.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder()
				.append(this.id)
				.append(this.productId)
				.append(this.incompatibleProductId)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("id", this.id)
				.append("productId", this.productId)
				.append("incompatibleProductId", this.incompatibleProductId)
				.toString();
	}

}
