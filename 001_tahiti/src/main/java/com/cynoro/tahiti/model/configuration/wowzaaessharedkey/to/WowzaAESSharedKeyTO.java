/*
 * Row object for the WowzaAESSharedKey table. Annotations map each field to a column name and SQL
 * type, and mark id as the key. Values arrive only through the three-argument constructor, while
 * the no-argument one leaves every field null. equals, hashCode and toString all use the same
 * three fields.
 */
package com.cynoro.tahiti.model.configuration.wowzaaessharedkey.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;
import java.util.Calendar;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * TO de la tabla configuration.WowzaAESSharedKey
 * 
 *
 */
@Table(name = "WowzaAESSharedKey")
public class WowzaAESSharedKeyTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The marked identifier column, matching the Long key type of the DAO interface.
	 */
	@Id
	@Column(name = "id", type = Types.BIGINT)
	private Long id;
	
	@Column(name = "key", type = Types.VARCHAR)
	private String key;
	
	@Column(name = "validUntil", type = Types.TIMESTAMP)
	private Calendar validUntil;
	
	public WowzaAESSharedKeyTO() {}

	public WowzaAESSharedKeyTO(Long id, String key, Calendar validUntil) {
		this.id = id;
		this.key= key;
		this.validUntil = validUntil;
	}

	public Long getId() {
		return id;
	}

	public String getKey() {
		return key;
	}

	public Calendar getValidUntil() {
		return validUntil;
	}
	
	@Override
	public boolean equals(Object other) {
	    // instanceof is false for null, so equals(null) returns false without a null check.
	    if (!(other instanceof WowzaAESSharedKeyTO)) {
	    	return false;
	    }
	    WowzaAESSharedKeyTO castOther = (WowzaAESSharedKeyTO) other;
	    return new EqualsBuilder()
	    	.append(id, castOther.id)
	    	.append(key, castOther.key)
	    	.append(validUntil, castOther.validUntil)
	    	.isEquals();
	}
	  
	@Override
	public int hashCode() {
		// Built from exactly the fields equals compares, so equal objects get equal hash codes.
		return new HashCodeBuilder().append(id)
	    	.append(key)
			.append(validUntil)
			.toHashCode();
	}
	
	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
			.append("id",id)
			.append("key",key)
			.append("validUntil", validUntil)
			.toString();
	}
}
