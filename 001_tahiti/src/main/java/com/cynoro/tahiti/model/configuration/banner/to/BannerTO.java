/*
 * Transfer object for one banner, mapped to the Banner table through the DAO annotations and to
 * XML through JAXB field access. Each field carries its column name and SQL type, and the image
 * and localized name use dedicated attribute types. Equality and hashing cover all six fields. The
 * localized name is compared by the contents of its value map rather than by the attribute object.
 */
package com.cynoro.tahiti.model.configuration.banner.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.I18NAttribute;
import com.cynoro.util.dao.I18nColumn;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;
import com.cynoro.util.dao.image.ImageAttribute;
import com.cynoro.util.dao.image.ImageColumn;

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
 * This class holds the Banner information.
 */
@XmlRootElement(name = "banner")
@XmlAccessorType(XmlAccessType.FIELD)
@Table(name = "Banner")
public class BannerTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * With FIELD access JAXB also binds the unannotated fields, so tagTreeNodeId and link appear
	 * in XML under their own names. The static serialVersionUID is not bound.
	 */
	@XmlElement(name = "image")
	@ImageColumn(name = "fileName")
	private ImageAttribute fileName;

	@Column(name = "tagTreeNodeId", type = Types.BIGINT)
	private Long tagTreeNodeId;

	@Id
	@XmlElement(name = "id")
	@Column(name = "bannerId", type = Types.BIGINT)
	private Long bannerId;

	/**
	 * The XML names are crossed over: the plain name column is exposed as "code", while the
	 * localized name below takes the XML name "name".
	 */
	@XmlElement(name = "code")
	@Column(name = "name", type = Types.VARCHAR)
	private String name;

	@XmlElement(name = "name")
	@I18nColumn(name = "nameI18nId")
	private I18NAttribute nameI18nId;

	@Column(name = "link", type = Types.VARCHAR)
	private String link;

	public BannerTO() {
		super();
	}

	/**
	 * Constructor using fields
	 * 
	 * @param fileName
	 * @param tagTreeNodeId
	 * @param bannerId
	 * @param name
	 * @param nameI18n
	 * @param link
	 */
	public BannerTO(ImageAttribute fileName, Long tagTreeNodeId, Long bannerId, String name, I18NAttribute nameI18n,
			String link) {
		super();
		this.fileName = fileName;
		this.tagTreeNodeId = tagTreeNodeId;
		this.bannerId = bannerId;
		this.name = name;
		this.nameI18nId = nameI18n;
		this.link = link;
	}

	public ImageAttribute getFileName() {
		return fileName;
	}

	public void setFileName(ImageAttribute fileName) {
		this.fileName = fileName;
	}

	public Long getTagTreeNodeId() {
		return tagTreeNodeId;
	}

	public void setTagTreeNodeId(Long tagTreeNodeId) {
		this.tagTreeNodeId = tagTreeNodeId;
	}

	public Long getBannerId() {
		return bannerId;
	}

	public void setBannerId(Long bannerId) {
		this.bannerId = bannerId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public I18NAttribute getNameI18nId() {
		return nameI18nId;
	}

	public void setNameI18nId(I18NAttribute nameI18nId) {
		this.nameI18nId = nameI18nId;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).append("fileName", this.fileName)
				.append("tagTreeNodeId", this.tagTreeNodeId).append("bannerId", this.bannerId)
				.append("name", this.name).append("nameI18nId", this.nameI18nId).append("link", this.link).toString();
	}

	@Override
	public int hashCode() {
		// Hashes the value map instead of the attribute so the result agrees with equals. Two
		// banners whose localized names hold equal maps get the same hash code.
		return new HashCodeBuilder().append(fileName).append(tagTreeNodeId).append(bannerId).append(name)
				.append(nameI18nId == null ? null : nameI18nId.getValues()).append(link).toHashCode();
	}

	@Override
	public boolean equals(Object other) {
		// The instanceof test also returns false for a null argument.
		if (!(other instanceof BannerTO)) {
			return false;
		}
		BannerTO castOther = (BannerTO) other;

		// Compares the five plain fields first, and calls the map-based helper for the localized
		// name only if they all match.
		if (!new EqualsBuilder().append(fileName, castOther.fileName).append(tagTreeNodeId, castOther.tagTreeNodeId)
				.append(bannerId, castOther.bannerId).append(name, castOther.name).append(link, castOther.link)
				.isEquals()
				|| !equals(nameI18nId, castOther.nameI18nId)) {
			return false;
		}

		return true;
	}

	/**
	 * Compares the key arrays and the value arrays in each map's iteration order. So {en=A, es=B}
	 * and {es=B, en=A}, held in insertion-ordered maps, count as different.
	 */
	private boolean equals(I18NAttribute nameI18n1, I18NAttribute nameI18n2) {
		if (nameI18n1 == null || nameI18n2 == null) {
			// Two nulls are equal; a single null is unequal to any attribute.
			return nameI18n1 == nameI18n2;
		}
		Map<String, String> values1 = nameI18n1.getValues();
		Map<String, String> values2 = nameI18n2.getValues();
		if (!Arrays.equals(values1.keySet().toArray(), values2.keySet().toArray())
				|| !Arrays.equals(values1.values().toArray(), values2.values().toArray())) {
			return false;
		}

		return true;
	}
}
