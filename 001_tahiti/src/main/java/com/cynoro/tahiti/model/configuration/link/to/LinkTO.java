/*
 * Carries one Link row, with column names and JDBC types given by the annotations; equals,
 * hashCode and toString all work over the same five fields.
 */
package com.cynoro.tahiti.model.configuration.link.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.I18NAttribute;
import com.cynoro.util.dao.I18nColumn;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Row of the Link table: an external link with a unique name, a localized name, a description
 * and a url.
 */
@Table(name = "Link")
public class LinkTO implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", type = Types.BIGINT)
	private Long id;

	@Column(name = "name", type = Types.VARCHAR)
	private String name;

	/**
	 * The localized name is kept as an I18NAttribute in the nameI18nId column, apart from the
	 * plain name column.
	 */
	@I18nColumn(name = "nameI18nId")
	private I18NAttribute nameI18nId;

	@Column(name = "description", type = Types.VARCHAR)
	private String description;

	@Column(name = "url", type = Types.VARCHAR)
	private String url;

	/**
	 * Leaves every field null; description and url have no setters, so on this path they stay null
	 * unless something outside this class fills them.
	 */
	public LinkTO() {
	}

	public LinkTO(Long id, String name, I18NAttribute nameI18nId, String description, String url) {
		this.id = id;
		this.name = name;
		this.nameI18nId = nameI18nId;
		this.description = description;
		this.url = url;
	}

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public I18NAttribute getNameI18nId() {
		return this.nameI18nId;
	}

	public void setNameI18nId(I18NAttribute nameI18nId) {
		this.nameI18nId = nameI18nId;
	}

	public String getDescription() {
		return this.description;
	}

	public String getUrl() {
		return this.url;
	}

	/**
	 * Compares all five fields, id included, so two links with the same content but ids 3 and null
	 * are not equal; nameI18nId is compared with its own equals.
	 */
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof LinkTO)) {
			return false;
		}
		LinkTO castOther = (LinkTO) other;
		return new EqualsBuilder()
				.append(this.id, castOther.id)
				.append(this.name, castOther.name)
				.append(this.nameI18nId, castOther.nameI18nId)
				.append(this.description, castOther.description)
				.append(this.url, castOther.url)
				.isEquals();
	}

	/**
	 * Built from the same five fields as equals, which keeps the two consistent; since setId,
	 * setName and setNameI18nId change the hash, don't call them on a LinkTO held in a HashSet or
	 * used as a HashMap key.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder()
				.append(this.id)
				.append(this.name)
				.append(this.nameI18nId)
				.append(this.description)
				.append(this.url)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("id", this.id)
				.append("name", this.name)
				.append("nameI18nId", this.nameI18nId)
				.append("description", this.description)
				.append("url", this.url)
				.toString();
	}

}
