/*
 * Carries four values that are set once in the constructor and then only read through getters.
 * equals and hashCode both cover all four fields, so two instances built from the same values act
 * as one key in hashed collections.
 */
package com.cynoro.tahiti.model.plugin.webbrowsing.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class STBURLItemLangTO implements Serializable {

	/**
	 *  Serial Version ID
	 */
	private static final long serialVersionUID = 1L;


	private Long id;
	private Long stbURLItemId;
	private String code;
	private String str;


	public STBURLItemLangTO(Long id, Long stbURLItemId,
			String code, String str) {
		super();
		this.id = id;
		this.stbURLItemId = stbURLItemId;
		this.code = code;
		this.str = str;
	}


	public Long getId() {
		return id;
	}


	public Long getSTBURLItemId() {
		return stbURLItemId;
	}


	public String getCode() {
		return code;
	}


	public String getStr() {
		return str;
	}

	

	/**
	 * Equality needs the exact same runtime class, so a subclass instance never equals an instance
	 * of this class. EqualsBuilder counts two null fields as a match.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj == this) {
			return true;
		}
		if (obj.getClass() != getClass()) {
			return false;
		}
		STBURLItemLangTO rhs = (STBURLItemLangTO) obj;
		
		return new EqualsBuilder()
				.append(this.id,			rhs.id)
				.append(this.stbURLItemId,	rhs.stbURLItemId)
				.append(this.code,			rhs.code)
				.append(this.str,			rhs.str)
				.isEquals();
	}


	@Override
	public int hashCode() {
		// HashCodeBuilder needs an odd, non-zero pair of seeds. It hashes the same four fields
		// that equals compares, so equal objects get equal hashes.
		return new HashCodeBuilder(21, 67)
				.append(id)
				.append(stbURLItemId)
				.append(code)
				.append(str)
				.toHashCode();
	}

}
