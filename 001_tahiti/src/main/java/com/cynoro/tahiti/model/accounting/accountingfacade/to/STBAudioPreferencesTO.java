/*
 * Value object holding two language strings, with no setters, whose equality, hashing and text
 * output all come from the same two fields.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Primary and secondary audio languages of an account on one STB, kept as two account
 * preferences.
 */
public class STBAudioPreferencesTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String primaryLanguage;

	private String secondaryLanguage;

	/**
	 * Neither argument is checked, so either may be null; the commons-lang builders accept nulls,
	 * so two instances with both languages null are equal.
	 */
	public STBAudioPreferencesTO(String primaryLanguage, String secondaryLanguage) {
		this.primaryLanguage = primaryLanguage;
		this.secondaryLanguage = secondaryLanguage;
	}

	public String getPrimaryLanguage() {
		return this.primaryLanguage;
	}

	public String getSecondaryLanguage() {
		return this.secondaryLanguage;
	}

	@Override
	public boolean equals(Object other) {
		// The instanceof test also returns false for null, and a subclass instance counts as equal
		// when its two languages match.
		if (!(other instanceof STBAudioPreferencesTO)) {
			return false;
		}
		STBAudioPreferencesTO castOther = (STBAudioPreferencesTO) other;
		return new EqualsBuilder()
				.append(this.primaryLanguage, castOther.primaryLanguage)
				.append(this.secondaryLanguage, castOther.secondaryLanguage)
				.isEquals();
	}

	@Override
	public int hashCode() {
		// Hashes exactly the fields equals compares, so equal objects get equal hash codes and
		// hash-based collections stay consistent.
		return new HashCodeBuilder()
				.append(this.primaryLanguage)
				.append(this.secondaryLanguage)
				.toHashCode();
	}

	@Override
	public String toString() {
		// MULTI_LINE_STYLE puts each field on its own line under the class name.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("primaryLanguage", this.primaryLanguage)
				.append("secondaryLanguage", this.secondaryLanguage)
				.toString();
	}

}
