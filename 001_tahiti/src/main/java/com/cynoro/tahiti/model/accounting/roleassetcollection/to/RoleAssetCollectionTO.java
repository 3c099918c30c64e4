/*
 * Maps one row of the RoleAssetCollection table to a serializable object that links a role id to
 * an asset collection content id under a numeric id. The Table, Id and Column annotations give the
 * table name, the key field and the SQL type of each column to the DAO code that reads them.
 * Equality and hash code cover all three fields, so two objects with the same id but a different
 * role id are not equal.
 */
package com.cynoro.tahiti.model.accounting.roleassetcollection.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@Table(name = "RoleAssetCollection")
public class RoleAssetCollectionTO implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Primary key, stored as BIGINT; the other two columns are VARCHAR.
	 */
	@Id
	@Column(name = "id", type = java.sql.Types.BIGINT)
	private Long id;

	@Column(name = "roleId", type = java.sql.Types.VARCHAR)
	private String roleId;

	@Column(name = "assetCollectionContentId", type = java.sql.Types.VARCHAR)
	private String assetCollectionContentId;

	public RoleAssetCollectionTO() {
	}

	public RoleAssetCollectionTO(Long id, String roleId,
			String assetCollectionContentId) {
		super();
		this.id = id;
		this.roleId = roleId;
		this.assetCollectionContentId = assetCollectionContentId;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getAssetCollectionContentId() {
		return assetCollectionContentId;
	}

	public void setAssetCollectionContentId(String assetCollectionContentId) {
		this.assetCollectionContentId = assetCollectionContentId;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("id", id)
				.append("roleId", roleId)
				.append("assetCollectionContentId", assetCollectionContentId)
				.toString();
	}

	@Override
	public int hashCode() {
		// Appends the same three fields as equals, so objects that are equal always get the same
		// hash code.
		return new HashCodeBuilder()
				.append(id)
				.append(roleId)
				.append(assetCollectionContentId)
				.toHashCode();
	}

	@Override
	public boolean equals(Object other) {
		// Also returns false for null, since instanceof fails on null.
		if (!(other instanceof RoleAssetCollectionTO)) {
			return false;
		}
		RoleAssetCollectionTO castOther = (RoleAssetCollectionTO) other;
		return new EqualsBuilder()
				.append(this.id, castOther.id)
				.append(this.roleId, castOther.roleId)
				.append(this.assetCollectionContentId,
						castOther.assetCollectionContentId)
				.isEquals();
	}
}
