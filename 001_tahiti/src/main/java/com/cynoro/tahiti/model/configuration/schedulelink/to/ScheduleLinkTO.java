/*
 * Holds one schedule link row and also serves as its XML form. The Table, Id, Column and
 * I18nColumn annotations map the fields to the ScheduleLink table for the generic DAO, while JAXB
 * binds the fields directly. Equality and hashing cover every field, with the localized name
 * compared through its value map. Only id, name, nameI18nId and startTime have setters; the other
 * fields are set through the all-fields constructor or by field binding.
 */
package com.cynoro.tahiti.model.configuration.schedulelink.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.I18NAttribute;
import com.cynoro.util.dao.I18nColumn;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * With FIELD access every non-static field is bound, so description, url, the two times and
 * enabled appear as elements under their field names even without XmlElement.
 */
@XmlRootElement(name = "scheduleLink")
@XmlAccessorType(XmlAccessType.FIELD)
@Table(name = "ScheduleLink")
public class ScheduleLinkTO implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@XmlElement(name = "id")
	@Column(name = "id", type = Types.BIGINT)
	private Long id;

	/**
	 * This is the lookup key used by the DAO's findByName and duplicate checks. It is written to
	 * XML as code, while the localized nameI18nId takes the name element.
	 */
	@XmlElement(name = "code")
	@Column(name = "name", type = Types.VARCHAR)
	private String name;

	@XmlElement(name = "name")
	@I18nColumn(name = "nameI18nId")
	private I18NAttribute nameI18nId;

	@Column(name = "description", type = Types.VARCHAR)
	private String description;

	@Column(name = "url", type = Types.VARCHAR)
	private String url;

	@Column(name = "startTime", type = Types.TIMESTAMP)
	private Calendar startTime;

	@Column(name = "finishTime", type = Types.TIMESTAMP)
	private Calendar finishTime;

	/**
	 * Because it is primitive, the no-arg constructor leaves it false until it is set by the
	 * constructor or by field binding. The DAO's active queries return only enabled links.
	 */
	@Column(name = "enabled", type = Types.BOOLEAN)
	private boolean enabled;

	public ScheduleLinkTO() {

    }

	public ScheduleLinkTO(Long id, String name, I18NAttribute nameI18n,
			String description, String url, Calendar startTime,
			Calendar finishTime, boolean enabled) {

		this.id = id;
		this.name = name;
		this.nameI18nId = nameI18n;
		this.description = description;
		this.url = url;
		this.startTime = startTime;
		this.finishTime = finishTime;
		this.enabled = enabled;

	}

	public Long getId() {

		return id;

	}

	public void setId(Long id) {

		this.id = id;

	}

	public I18NAttribute getNameI18nId() {

		return nameI18nId;

	}

	public void setNameI18nId(I18NAttribute nameI18nId) {

		this.nameI18nId = nameI18nId;

	}

	public String getName() {

		return name;

	}

	public void setName(String name) {

		this.name = name;

	}

	public String getDescription() {

		return description;

	}

	public String getUrl() {

		return url;

	}

	public Calendar getStartTime() {

		return startTime;

	}

	public void setStartTime(Calendar startTime) {

		this.startTime = startTime;

	}

	public Calendar getFinishTime() {

		return finishTime;

	}

	public boolean isEnabled() {

		return enabled;

	}

	@Override
	public String toString() {

		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("id", id).append("name", name)
				.append("nameI18nId", nameI18nId)
				.append("description", description).append("url", url)
				.append("startTime", startTime)
				.append("finishTime", finishTime).append("enabled", enabled)
				.toString();

	}

	/**
	 * Hashes the localized name through its value map, consistent with how equals compares it.
	 */
	@Override
	public int hashCode() {

		// Every field is included.
		return new HashCodeBuilder().append(id)
				.append(name).append(nameI18nId == null ? null : nameI18nId.getValues()).append(description)
				.append(url).append(startTime).append(finishTime)
				.append(enabled).toHashCode();

	}

	@Override
	public boolean equals(Object other) {

		if (!(other instanceof ScheduleLinkTO)) {

			return false;

		}

		ScheduleLinkTO castOther = (ScheduleLinkTO) other;

		// nameI18nId is compared by its map contents through the private helper rather than by
		// EqualsBuilder. A null nameI18nId matches only another null nameI18nId.
		if (new EqualsBuilder()
					.append(this.id, castOther.id)
					.append(this.name, castOther.name)
					.append(this.description, castOther.description)
					.append(this.url, castOther.url)
					.append(this.startTime, castOther.startTime)
					.append(this.finishTime, castOther.finishTime)
					.append(this.enabled, castOther.enabled).isEquals() &&
				this.equals(this.nameI18nId, castOther.nameI18nId)) {

			return true;
		} else {

			return false;

		}

	}

	/**
	 * Two non-null attributes match when their keys, and separately their values, form equal
	 * arrays in each map's iteration order. For example, {en=Home} matches {en=Home} but not
	 * {es=Home}.
	 */
	private boolean equals(I18NAttribute nameI18n1, I18NAttribute nameI18n2) {

		if (nameI18n1 == null || nameI18n2 == null) {
			return nameI18n1 == nameI18n2;
		}

		Map<String, String> values1 = nameI18n1.getValues();
		Map<String, String> values2 = nameI18n2.getValues();

		if (Arrays.equals(values1.keySet().toArray(), values2.keySet()
				.toArray())
				&& Arrays.equals(values1.values().toArray(), values2.values()
						.toArray()))
			return true;
		else
			return false;

	}
}
