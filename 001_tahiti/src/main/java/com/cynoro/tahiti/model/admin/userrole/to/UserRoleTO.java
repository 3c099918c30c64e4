package com.cynoro.tahiti.model.admin.userrole.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Row of the User_Roles table: one role given to one user. The pair is the natural key, so
 * there is no id; rows are found and removed by the "user" and "role" attributes.
 */
@Table(name = "User_Roles")
public class UserRoleTO implements Serializable {

	private static final long serialVersionUID = 1L;

	@Column(name = "role_name", type = Types.VARCHAR)
	private String role;

	@Column(name = "user_name", type = Types.VARCHAR)
	private String user;

	public UserRoleTO() {
	}

	public UserRoleTO(String role, String user) {
		this.role = role;
		this.user = user;
	}

	public String getRole() {
		return this.role;
	}

	public String getUser() {
		return this.user;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof UserRoleTO)) {
			return false;
		}
		UserRoleTO castOther = (UserRoleTO) other;
		return new EqualsBuilder()
				.append(this.role, castOther.role)
				.append(this.user, castOther.user)
				.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder()
				.append(this.role)
				.append(this.user)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("role", this.role)
				.append("user", this.user)
				.toString();
	}

}
