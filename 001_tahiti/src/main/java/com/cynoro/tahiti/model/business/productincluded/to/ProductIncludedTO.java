/*
 * Holds one link between a package and a product as three nullable Long values. Each value is
 * bound to its column by the Column annotation, with id annotated as Id. Equality, hashing and the
 * multi-line string form all cover the same three fields, built with Commons Lang builders.
 */
package com.cynoro.tahiti.model.business.productincluded.to;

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
 * Row of the ProductIncluded table: a product included in a basic package.
 */
@Table(name = "ProductIncluded")
public class ProductIncludedTO implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", type = Types.BIGINT)
	private Long id;

	@Column(name = "packageId", type = Types.BIGINT)
	private Long packageId;

	@Column(name = "productId", type = Types.BIGINT)
	private Long productId;

	public ProductIncludedTO() {
	}

	public ProductIncludedTO(Long id, Long packageId, Long productId) {
		this.id = id;
		this.packageId = packageId;
		this.productId = productId;
	}

	public Long getId() {
		return this.id;
	}

	public Long getPackageId() {
		return this.packageId;
	}

	public Long getProductId() {
		return this.productId;
	}

	@Override
	public boolean equals(Object other) {
		// A null argument fails instanceof and returns false, while a subclass instance passes the
		// test and is compared field by field.
		if (!(other instanceof ProductIncludedTO)) {
			return false;
		}
		ProductIncludedTO castOther = (ProductIncludedTO) other;
		return new EqualsBuilder()
				.append(this.id, castOther.id)
				.append(this.packageId, castOther.packageId)
				.append(this.productId, castOther.productId)
				.isEquals();
	}

	@Override
	public int hashCode() {
		// Appends the same fields as equals, in the same order, so equal objects hash alike. With
		// the builder's default seeds 17 and 37, id 1, packageId 2 and productId 3 give
		// ((17*37+1)*37+2)*37+3 = 862547. A null field only multiplies the total by 37.
		return new HashCodeBuilder()
				.append(this.id)
				.append(this.packageId)
				.append(this.productId)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("id", this.id)
				.append("packageId", this.packageId)
				.append("productId", this.productId)
				.toString();
	}

}
