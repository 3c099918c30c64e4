/*
 * Holds one RoleTO and a collection of user names as a serializable value, with equality, hash
 * code and a multi-line string all built from those two fields through the commons-lang builders.
 */
package com.cynoro.tahiti.model.admin.rolefacade.to;

import com.cynoro.tahiti.model.admin.role.to.RoleTO;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * A role together with the names of the users that have it. The collection is stored as
 * given, so callers may add users to it.
 */
public class RoleUsersTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private RoleTO role;

	private Collection<String> users;

	public RoleUsersTO(RoleTO role, Collection<String> users) {
		this.role = role;
		this.users = users;
	}

	public RoleTO getRole() {
		return this.role;
	}

	public Collection<String> getUsers() {
		return this.users;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof RoleUsersTO)) {
			return false;
		}
		RoleUsersTO castOther = (RoleUsersTO) other;
		// Both fields are compared with their own equals, so users held in a List and the same
		// names in a Set are not equal.
		return new EqualsBuilder()
				.append(this.role, castOther.role)
				.append(this.users, castOther.users)
				.isEquals();
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals, so equal objects hash alike; adding to users after the
		// object sits in a HashSet changes its hash.
		return new HashCodeBuilder()
				.append(this.role)
				.append(this.users)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("role", this.role)
				.append("users", this.users)
				.toString();
	}

}
