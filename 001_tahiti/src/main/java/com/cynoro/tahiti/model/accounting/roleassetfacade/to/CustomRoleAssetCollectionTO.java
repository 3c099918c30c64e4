/*
 * Transfer object pairing a role id with the ids of the asset collection contents linked to that
 * role, used by the update action and compared in its tests. Equality and hash code both use
 * exactly these two fields. Two instances therefore match when their role ids match and their id
 * collections are equal by the collection's own equals.
 */
package com.cynoro.tahiti.model.accounting.roleassetfacade.to;

import java.util.Collection;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class CustomRoleAssetCollectionTO {

	private String roleId;
	private Collection<String> assetCollectionContentIds;

	/**
	 * Leaves both fields null, and equals and hashCode still work because the commons-lang
	 * builders accept null values.
	 */
	public CustomRoleAssetCollectionTO() {
		
	}
	
	public CustomRoleAssetCollectionTO(String roleId,
			Collection<String> assetCollectionContentIds) {
		super();
		this.roleId = roleId;
		// Stores the caller's collection itself, so later changes to it show in this object.
		this.assetCollectionContentIds = assetCollectionContentIds;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public Collection<String> getAssetCollectionContentIds() {
		return assetCollectionContentIds;
	}

	public void setAssetCollectionContentIds(
			Collection<String> assetCollectionContentId) {
		this.assetCollectionContentIds = assetCollectionContentId;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("roleName", roleId)
				.append("assetCollectionContentId", assetCollectionContentIds)
				.toString();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder()
				.append(roleId).append(assetCollectionContentIds).toHashCode();
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof CustomRoleAssetCollectionTO)) {
			return false;
		}
		CustomRoleAssetCollectionTO castOther = (CustomRoleAssetCollectionTO) other;
		return new EqualsBuilder().append(roleId, castOther.roleId)
				.append(assetCollectionContentIds,
						castOther.assetCollectionContentIds).isEquals();
	}

	
}
