/*
 * Adds two VARCHAR columns, version and mwVersion, to the auth token bean, with the parent's
 * mapped fields inherited into this table. The copy constructor is the only code here that fills
 * them, and equality, hashing and toString each combine the parent's result with the two extra
 * fields.
 */
package com.cynoro.tahiti.model.accounting.authtoken.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Table;

import java.sql.Types;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Bean that represents the {@link AuthTokenTO} and the STB status storage
 * (version and middleware version)
 */
@Table(name = "AuthTokenAndSTBStatusStorage", inheritFields = true)
public class AuthTokenAndSTBStatusStorageTO extends AuthTokenTO {
		
	@Column(name = "version", type = Types.VARCHAR)
	private String version;

	@Column(name = "mwVersion", type = Types.VARCHAR)
	private String mwVersion;
	

	public AuthTokenAndSTBStatusStorageTO() {
		
	}
	
	/**
	 * Copies the token through the parent's thirteen-argument constructor; fields outside that
	 * list, such as deletionDate and lastAccessDate, are not copied.
	 */
	public AuthTokenAndSTBStatusStorageTO(AuthTokenTO authTokenTO, 
			String version, String mwVersion) {
		super(authTokenTO.getToken(), authTokenTO.getUserId(), 
				authTokenTO.getDeviceId(), authTokenTO.getPhysicalId(), 
				authTokenTO.getAccountId(), authTokenTO.getSessionAccountingId(),
				authTokenTO.getDeviceIp(), authTokenTO.getUserAgent(),
				authTokenTO.getCreationDate(), authTokenTO.getRenewDate(),
				authTokenTO.getFinishDate(), authTokenTO.getFinishDatePersistence(),
				authTokenTO.getDeviceClass());
		this.version = version;
		this.mwVersion = mwVersion;
	}

	
	public String getVersion() {
		return version;
	}

	public String getMwVersion() {
		return mwVersion;
	}

	@Override
	public boolean equals(Object other) {
		// Rejects null and plain AuthTokenTO instances before casting, then requires both the
		// parent's fields and the two version strings to match.
		if (!(other instanceof AuthTokenAndSTBStatusStorageTO)) {
			return false;
		}
		AuthTokenAndSTBStatusStorageTO castOther = (AuthTokenAndSTBStatusStorageTO) other;
		return super.equals(other) && 
			new EqualsBuilder()
				.append(version, castOther.version)
				.append(mwVersion, castOther.mwVersion)
				.isEquals();
	}

	@Override
	public int hashCode() {
		// Adds the parent hash to a hash of the two version strings, so each hash covers the same
		// fields that equals compares.
		return super.hashCode() + new HashCodeBuilder()
				.append(version)
				.append(mwVersion)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString())
				.append("version", version)
				.append("mwVersion", mwVersion)
				.toString();
	}
}
