/*
 * One row of the CustomizationSystemApplication table, linking a customization id to a system
 * application id through the column annotations read by the generic DAO. It has no setters, so its
 * values are fixed at construction. Equality and hashing cover all three fields, including the id.
 */
package com.cynoro.tahiti.model.business.customizationsystemapplication.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@Table (name = "CustomizationSystemApplication")
public class CustomizationSystemApplicationTO implements Serializable {
	private static final long serialVersionUID = 1L;
	// Primary key column; it is null on an instance built with the no-argument constructor.
	@Id
	@Column (name = "id", type = Types.BIGINT)
	private Long id;
	@Column (name = "customizationId", type = Types.BIGINT)
	private Long customizationId;
	@Column (name = "systemApplicationId", type = Types.BIGINT)
	private Long systemApplicationId;

	public CustomizationSystemApplicationTO () {
	}

	public CustomizationSystemApplicationTO (Long id, Long customizationId, 
			Long systemApplicationId) {
		this.id = id;
		this.customizationId = customizationId;
		this.systemApplicationId = systemApplicationId;
	}

	public Long getId () {
		return this.id;
	}

	public Long getCustomizationId () {
		return this.customizationId;
	}

	public Long getSystemApplicationId () {
		return this.systemApplicationId;
	}

	// Because id is compared too, an unsaved link with a null id never equals a stored link with
	// the same customization and application pair.
	public boolean equals(Object other) {
		if (!(other instanceof CustomizationSystemApplicationTO)) {
			return false;
		}
		CustomizationSystemApplicationTO castOther = (CustomizationSystemApplicationTO) other;
		return new EqualsBuilder().append(this.id, castOther.id).append(
				this.customizationId, castOther.customizationId).append(
				this.systemApplicationId, castOther.systemApplicationId).isEquals();
	}

	// Hashes the same three fields that equals compares, which keeps the two consistent.
	public int hashCode() {
		return new HashCodeBuilder().append(this.id).append(
				this.customizationId).append(this.systemApplicationId).toHashCode();
	}

	// appendSuper adds Object's default class-and-hash text before the three fields.
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
		.appendSuper(super.toString()).append("id", this.id).append(
				"customizationId", this.customizationId).append(
						"systemApplicationId", this.systemApplicationId).toString();
	}

}
