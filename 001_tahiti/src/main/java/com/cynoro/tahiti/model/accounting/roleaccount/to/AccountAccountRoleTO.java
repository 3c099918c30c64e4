/*
 * Holds one AccountAccountRole row, mapped to its columns by the @Table, @Id and @Column
 * annotations, with getters only and value equality over all three fields. Fields are set through
 * the full constructor; the no-argument one leaves them all null.
 */
package com.cynoro.tahiti.model.accounting.roleaccount.to;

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
 * Row of the AccountAccountRole table: one role name given to one account. The id is
 * generated on create.
 */
@Table(name = "AccountAccountRole")
public class AccountAccountRoleTO implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", type = Types.BIGINT)
	private Long id;

	@Column(name = "roleName", type = Types.VARCHAR)
	private String roleName;

	@Column(name = "accountId", type = Types.BIGINT)
	private Long accountId;

	public AccountAccountRoleTO() {
	}

	public AccountAccountRoleTO(Long id, String roleName, Long accountId) {
		this.id = id;
		this.roleName = roleName;
		this.accountId = accountId;
	}

	public Long getId() {
		return this.id;
	}

	public String getRoleName() {
		return this.roleName;
	}

	public Long getAccountId() {
		return this.accountId;
	}

	@Override
	public boolean equals(Object other) {
		// instanceof is also false for null, so equals(null) returns false rather than throwing.
		if (!(other instanceof AccountAccountRoleTO)) {
			return false;
		}
		AccountAccountRoleTO castOther = (AccountAccountRoleTO) other;
		// Equality includes id, so a role not yet created (null, "admin", 5) is not equal to the
		// stored one (7, "admin", 5); two null fields compare as equal.
		return new EqualsBuilder()
				.append(this.id, castOther.id)
				.append(this.roleName, castOther.roleName)
				.append(this.accountId, castOther.accountId)
				.isEquals();
	}

	@Override
	public int hashCode() {
		// Uses the same three fields as equals, so equal objects always get equal hash codes.
		return new HashCodeBuilder()
				.append(this.id)
				.append(this.roleName)
				.append(this.accountId)
				.toHashCode();
	}

	@Override
	public String toString() {
		// MULTI_LINE_STYLE puts each field on its own line of the output.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("id", this.id)
				.append("roleName", this.roleName)
				.append("accountId", this.accountId)
				.toString();
	}

}
