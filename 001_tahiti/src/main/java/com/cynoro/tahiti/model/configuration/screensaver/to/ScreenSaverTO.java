/*
 * Carries one ScreenSaver row, an id, a name and a url, with equality, hashing and toString over
 * all three fields.
 */
package com.cynoro.tahiti.model.configuration.screensaver.to;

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
 * Row of the ScreenSaver table: a named screen saver shown from a url. Accounts pick one
 * through the AccountScreenSaver table.
 */
@Table(name = "ScreenSaver")
public class ScreenSaverTO implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", type = Types.BIGINT)
	private Long id;

	@Column(name = "name", type = Types.VARCHAR)
	private String name;

	@Column(name = "url", type = Types.VARCHAR)
	private String url;

	/**
	 * Leaves every field null, and nothing in this class sets them afterwards.
	 */
	public ScreenSaverTO() {
	}

	/**
	 * With no setters here, these three values stay as given for as long as only this class's own
	 * methods touch the object.
	 */
	public ScreenSaverTO(Long id, String name, String url) {
		this.id = id;
		this.name = name;
		this.url = url;
	}

	public Long getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public String getUrl() {
		return this.url;
	}

	/**
	 * Compares id, name and url, so a copy with a null id never equals the stored row with the
	 * same name and url.
	 */
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof ScreenSaverTO)) {
			return false;
		}
		ScreenSaverTO castOther = (ScreenSaverTO) other;
		return new EqualsBuilder()
				.append(this.id, castOther.id)
				.append(this.name, castOther.name)
				.append(this.url, castOther.url)
				.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder()
				.append(this.id)
				.append(this.name)
				.append(this.url)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("id", this.id)
				.append("name", this.name)
				.append("url", this.url)
				.toString();
	}

}
