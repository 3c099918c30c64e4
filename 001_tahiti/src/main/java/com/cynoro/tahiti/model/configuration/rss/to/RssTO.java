package com.cynoro.tahiti.model.configuration.rss.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.I18NAttribute;
import com.cynoro.util.dao.I18nColumn;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;
import java.util.Arrays;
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
 * Class that represents a Rss
 */
@XmlRootElement(name = "rsss")
@XmlAccessorType(XmlAccessType.FIELD)
@Table(name = "Rss")
public class RssTO implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@XmlElement(name = "id")
	@Column(name = "id", type = Types.BIGINT)
	private Long id;

	/**
	 * The database column "name" is exposed in XML as "code", while the XML element "name" carries
	 * the translated attribute below.
	 */
	@XmlElement(name = "code")
	@Column(name = "name", type = Types.VARCHAR)
	private String name;

	@XmlElement(name = "name")
	@I18nColumn(name = "nameI18nId")
	private I18NAttribute nameI18nId;
	
	/**
	 * This field and the two below have no XML annotation, but they are still bound as elements
	 * under their field names, because access type FIELD binds every non-static, non-transient
	 * field.
	 */
	@Column(name = "description", type = Types.VARCHAR)
	private String description;
	
	@Column(name = "url", type = Types.VARCHAR)
	private String url;
	
	@Column(name = "count", type = Types.INTEGER)
	private Integer count;

	/**
	 * Constructor for the Rss. It sets the value of all the attributes to null
	 */
	public RssTO() {
	}

	/**
	 * Constructor with datas
	 * 
	 * @param id
	 * @param name
	 * @param nameI18n
	 * @param description
	 * @param url
	 * @param count
	 */
	public RssTO(Long id, String name, I18NAttribute nameI18n, String description, 
			String url, Integer count) {
		this.id = id;
		this.name = name;
		this.nameI18nId = nameI18n;
		this.description = description;
		this.url = url;
		this.count = count;
	}

	/**
	 * Method that returns the id
	 * 
	 * @return The id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * Method that sets the id
	 * 
	 * @param id
	 *            The id
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Method that returns the name
	 * 
	 * @return The name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Method that sets the name
	 * 
	 * @param name
	 *            The name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Method that returns the name I18n
	 * 
	 * @return The name I18n
	 */
	public I18NAttribute getNameI18nId() {
		return nameI18nId;
	}

	/**
	 * Method that sets the name I18n
	 * 
	 * @param nameI18nId
	 *            The name I18n
	 */
	public void setNameI18nId(I18NAttribute nameI18nId) {
		this.nameI18nId = nameI18nId;
	}
	
	/**
	 * description and count have no setters, so in this class only the full constructor assigns
	 * them.
	 */
	public String getDescription() {
		return description;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public Integer getCount() {
		return count;
	}

	/**
	 * Method that returns the state of this RssTO
	 * 
	 * @return The state of this RssTO
	 */
	public String toString() {

		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).append(
				"id", id).append("name", this.name).append("nameI18nId",
				this.nameI18nId).append("description", this.description)
				.append("url", this.url).append("count", this.count)
				.toString();
	}

	/**
	 * Method that returns the hash code
	 * 
	 * @return the hash code
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(id)
				.append(name).append(nameI18nId == null ? null : nameI18nId.getValues())
				.append(description).append(url)
				.append(count).toHashCode();
	}

	/**
	 * Method that returns if this object and obj are equals
	 * 
	 * @param obj
	 *            To compare this object with
	 * @return <code>true</code> if both are equal, <code>false</code> otherwise
	 */
	@Override
	public boolean equals(Object obj) {
		// nameI18nId is compared by the private helper below instead of by EqualsBuilder, so only
		// its translated values count towards equality.
		if (obj instanceof RssTO) {
			RssTO other = (RssTO) obj;
			if (new EqualsBuilder().append(id, other.id)
					.append(name, other.name)
					.append(description, other.description)
					.append(url, other.url)
					.append(count, other.count)
					.isEquals() 
					&& equals(nameI18nId, other.nameI18nId))
				return true;
		}
		return false;
	}

	/**
	 * Two null attributes are equal; a null attribute never equals a non-null one.
	 */
	private boolean equals(I18NAttribute att1, I18NAttribute att2) {
		if (att1 == null || att2 == null) {
			return att1 == att2;
		}
		Map<String, String> i18n1 = att1.getValues();
		Map<String, String> i18n2 = att2.getValues();
		// Keys and values are compared as arrays, position by position, so the result depends on
		// the iteration order of both maps and not only on their contents.
		return Arrays.equals(i18n1.keySet().toArray(), i18n2.keySet().toArray())
				&& Arrays.equals(i18n1.values().toArray(), i18n2.values().toArray());

	}

}
