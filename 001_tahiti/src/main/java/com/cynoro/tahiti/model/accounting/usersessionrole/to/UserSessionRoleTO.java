/*
 * Pairs a session accounting id with a role name as a value with no setters, whose equality, hash
 * code and string form depend on both fields.
 */
package com.cynoro.tahiti.model.accounting.usersessionrole.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class UserSessionRoleTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sessionAccountingId;
	
	private String roleName;

	public UserSessionRoleTO(String sessionAccountingId, String roleName) {
		this.sessionAccountingId = sessionAccountingId;
		this.roleName = roleName;
	}
	
	public String getSessionAccountingId() {
		return sessionAccountingId;
	}

	public String getRoleName() {
		return roleName;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof UserSessionRoleTO)) {
			return false;
		}
		UserSessionRoleTO castOther = (UserSessionRoleTO) other;
		// Two roles are equal only when both the session id and the role name match; null fields
		// compare equal to null, and instanceof rejects a null argument.
		return new EqualsBuilder()
				.append(this.sessionAccountingId, castOther.sessionAccountingId)
				.append(this.roleName, castOther.roleName).isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder()
				.append(this.sessionAccountingId)
				.append(this.roleName).toHashCode();
	}

	@Override
	public String toString() {
		// appendSuper adds Object's own toString, which is the class name and identity hash, so
		// two equal roles still print differently.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString())
				.append("sessionAccountingId", this.sessionAccountingId)
				.append("roleName", this.roleName)
				.toString();
	}

}
