package com.cynoro.tahiti.model.i18n.language.to;

import java.io.Serializable;
import java.util.Locale;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * The Language Transfer Object.
 *
 *
 */

public class LanguageTO implements Serializable {

	/** The languageId. */
	private String languageId;
	
	/** The language. */
	private String language;

	/** The locale, generated from the languageId. */
	private Locale locale;

	/**
	 * Instantiates a new language to.
	 *
	 * 
	 */
	public LanguageTO(String languageId, String language) {
		this.languageId = languageId;
		this.language = language;
		// new Locale lowercases the language code, so "EN" yields a locale with language "en". A
		// null languageId throws NullPointerException here.
		this.locale = new Locale(languageId);
	}


	/**
	 * Gets the language id.
	 *
	 * The language id is the language code used to build the {@link Locale}.
	 *
	 * @return the language id
	 */
	public String getLanguageId() {
		return languageId;
	}


	/**
	 * Gets the language.
	 *
	 * The language is a Display name for the language, for example 'English'.
	 *
	 * @return the language
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * Gets the locale.
	 *
	 * @return the locale
	 */
	public Locale getLocale() {
		return locale;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof LanguageTO))
			return false;
		LanguageTO castOther = (LanguageTO) other;
		// Only languageId and language are compared. The locale is left out because it is built
		// from languageId, so equal ids give equal locales.
		return new EqualsBuilder().append(this.languageId, castOther.languageId).append(this.language, castOther.language).isEquals();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Uses the same two fields as equals, so equal objects always hash alike.
		return new HashCodeBuilder().append(languageId).append(language).toHashCode();
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
		.append("languageId", languageId)
		.append("language", language)
		.toString();
	}

	
}
