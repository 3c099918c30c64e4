/*
 * Carries the id, host and port of one cache server row, mapped to columns by the dao annotations,
 * and compares, hashes and prints by all three fields.
 */
package com.cynoro.tahiti.model.configuration.cacheserver.to;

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
 * Row of the CacheServer table: host and port of one memcached server.
 */
@Table(name = "CacheServer")
public class CacheServerTO implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", type = Types.BIGINT)
	private Long id;

	@Column(name = "host", type = Types.VARCHAR)
	private String host;

	@Column(name = "port", type = Types.INTEGER)
	private Integer port;

	/**
	 * The no-argument form leaves all three fields null.
	 */
	public CacheServerTO() {
	}

	public CacheServerTO(Long id, String host, Integer port) {
		this.id = id;
		this.host = host;
		this.port = port;
	}

	public Long getId() {
		return this.id;
	}

	public String getHost() {
		return this.host;
	}

	public Integer getPort() {
		return this.port;
	}

	@Override
	public boolean equals(Object other) {
		// instanceof rejects null and unrelated types, but an instance of a subclass can still
		// compare equal.
		if (!(other instanceof CacheServerTO)) {
			return false;
		}
		CacheServerTO castOther = (CacheServerTO) other;
		// Compares field by field and allows nulls, so two servers with a null host and the same
		// id and port are equal.
		return new EqualsBuilder()
				.append(this.id, castOther.id)
				.append(this.host, castOther.host)
				.append(this.port, castOther.port)
				.isEquals();
	}

	@Override
	public int hashCode() {
		// Uses the same three fields as equals, so equal objects always produce the same hash.
		return new HashCodeBuilder()
				.append(this.id)
				.append(this.host)
				.append(this.port)
				.toHashCode();
	}

	@Override
	public String toString() {
		// The multi-line style puts each field on a line of its own.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("id", this.id)
				.append("host", this.host)
				.append("port", this.port)
				.toString();
	}

}
