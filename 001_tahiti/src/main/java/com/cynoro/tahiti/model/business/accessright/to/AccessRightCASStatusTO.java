/*
 * Carries one row of CAS status for an access right: a generated key, the owning access right id,
 * a channel id and the CAS result text, each field tagged with its column name and SQL type
 * through the project's dao annotations. Only the access right id can change after construction;
 * the other three are fixed by the four-argument constructor or left null by the empty one.
 * Equality, hashing and text output all use the same four fields.
 */
package com.cynoro.tahiti.model.business.accessright.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

@Table(name = "AccessRightCASStatus")
public class AccessRightCASStatusTO implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "accessRightCASStatusId", type = Types.BIGINT)
	private Long accessRightCASStatusId;
	@Column(name = "accessRightId", type = Types.BIGINT)
	private Long accessRightId;
	@Column(name = "vodkatvChannelId", type = Types.VARCHAR)
	private String vodkatvChannelId;
	@Column(name = "casResult", type = Types.VARCHAR)
	private String casResult;

	/**
	 * Leaves every field null, and since setAccessRightId is the only setter, the other three
	 * fields stay null on an instance built this way.
	 */
	public AccessRightCASStatusTO() {
	}

	public AccessRightCASStatusTO(Long accessRightCASStatusId, Long accessRightId, String vodkatvChannelId, String casResult) {
		this.accessRightCASStatusId = accessRightCASStatusId;
		this.accessRightId = accessRightId;
		this.vodkatvChannelId = vodkatvChannelId;
		this.casResult = casResult;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Long getAccessRightCASStatusId() {
		return accessRightCASStatusId;
	}

	public Long getAccessRightId() {
		return accessRightId;
	}

	public void setAccessRightId(Long accessRightId) {
		this.accessRightId = accessRightId;
	}

	public String getVodkatvChannelId() {
		return vodkatvChannelId;
	}

	public String getCasResult() {
		return casResult;
	}

	@Override
	public boolean equals(Object other) {

		// The instanceof test also yields false for null, so no separate null check is needed; an
		// instance of a subclass can still pass it.
		if (!(other instanceof AccessRightCASStatusTO)) {
			return false;
		}

		AccessRightCASStatusTO castOther = (AccessRightCASStatusTO) other;

		// Each field is compared null-safely, so two instances whose fields are all null count as
		// equal.
		return new EqualsBuilder().append(accessRightCASStatusId, castOther.accessRightCASStatusId) //
				.append(accessRightId, castOther.accessRightId) //
				.append(vodkatvChannelId, castOther.vodkatvChannelId) //
				.append(casResult, castOther.casResult).isEquals();
	}

	@Override
	public int hashCode() {

		// Hashes the same four fields in the same order as equals, so equal objects always get
		// equal hash codes.
		return new HashCodeBuilder().append(accessRightCASStatusId) //
				.append(accessRightId) //
				.append(vodkatvChannelId) //
				.append(casResult).toHashCode();
	}

	@Override
	public String toString() {

		return new ToStringBuilder(this) //
				.append("accessRightCASStatusId", accessRightCASStatusId) //
				.append("accessRightId", accessRightId) //
				.append("vodkatvChannelId", vodkatvChannelId) //
				.append("casResult", casResult) //
				.toString();
	}
}
