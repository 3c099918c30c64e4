/*
 * Holds one banner's details as a serializable value object that JAXB maps to a bannerDetails XML
 * element, reading and writing the fields directly rather than through getters. The constructor
 * sets all six fields at once and only getters are exposed. Equality and hashing cover every
 * field, but the internationalized name is compared by the contents of its values map, through the
 * private equals helper, instead of by the I18NAttribute object itself.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.to;

import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.TagTreeNodeInfoTO;
import com.cynoro.util.dao.I18NAttribute;
import com.cynoro.util.dao.image.ImageAttribute;

import java.io.Serializable;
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

@XmlRootElement(name = "bannerDetails")
@XmlAccessorType(XmlAccessType.FIELD)
public class BannerDetailsTO implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "id")
	private Long bannerId;
	
	@XmlElement(name = "image")
	private ImageAttribute fileName;

	@XmlElement(name = "tagTreeNode")
	private TagTreeNodeInfoTO tagTreeNodeInfo;

	/**
	 * The plain string goes out as the code element, while the I18N attribute below takes the name
	 * element.
	 */
	@XmlElement(name = "code")
	private String name;

	@XmlElement(name = "name")
	private I18NAttribute nameI18nId;

	/**
	 * Has no XmlElement annotation, so with field access JAXB maps it under its field name, link.
	 */
	private String link;

	/**
	 * JAXB needs this no-argument constructor to create an instance before filling its fields.
	 */
	public BannerDetailsTO() {}

	public BannerDetailsTO(Long bannerId, ImageAttribute fileName, 
		TagTreeNodeInfoTO tagTreeNodeInfo, String name, I18NAttribute nameI18n, 
		String link) {

		this.bannerId = bannerId;
		this.fileName = fileName;
		this.tagTreeNodeInfo = tagTreeNodeInfo;
		this.name = name;
		this.nameI18nId = nameI18n;
		this.link = link;
	}

	public Long getBannerId() {
		return bannerId;
	}

	public ImageAttribute getFileName() {
		return fileName;
	}

	public TagTreeNodeInfoTO getTagTreeNodeInfoTO() {
		return tagTreeNodeInfo;
	}

	public String getName() {
		return name;
	}

	public String getLink() {
		return link;
	}

	public I18NAttribute getNameI18nId() {
		return nameI18nId;
	}

	public String toString() {

		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
			.append("bannerId", bannerId)
			.append("fileName", fileName)
			.append("tagTreeNodeId", tagTreeNodeInfo)
			.append("name", name)
			.append("nameI18nId", nameI18nId)
			.append("link", link)
			.toString();
	}

	public int hashCode() {

		// The I18N name is hashed by its values map, or null when the attribute is null, to line
		// up with equals comparing that field by content.
		return new HashCodeBuilder()
			.append(bannerId)
			.append(fileName)
			.append(tagTreeNodeInfo)
			.append(name)
			.append(nameI18nId == null ? null : nameI18nId.getValues())
			.append(link)
			.toHashCode();
	}

	public boolean equals(Object other) {

		// Also returns false for null, since instanceof is false for null.
		if (!(other instanceof BannerDetailsTO)) {
			return false;
		}
		
		BannerDetailsTO castOther = (BannerDetailsTO) other;
		
		// The I18N name is checked last, and only when the other five fields match, because &&
		// short-circuits.
		return new EqualsBuilder()
			.append(bannerId, castOther.bannerId)
			.append(fileName, castOther.fileName)
			.append(tagTreeNodeInfo, castOther.tagTreeNodeInfo)
			.append(name, castOther.name)
			.append(link, castOther.link)
			.isEquals() && equals(nameI18nId, castOther.nameI18nId);
	}

	/**
	 * Two nulls are equal and a single null is not; otherwise keys and values of both maps are
	 * turned into arrays and compared position by position, in each map's iteration order.
	 */
	private boolean equals(I18NAttribute nameI18n1, I18NAttribute nameI18n2) {
		  if (nameI18n1 == null || nameI18n2 == null) {
		    return nameI18n1 == nameI18n2;
		  }

		  Map<String, String> values1 = nameI18n1.getValues();
		  Map<String, String> values2 = nameI18n2.getValues();

		  if (!Arrays.equals(values1.keySet().toArray(), values2.keySet().toArray()) || ! Arrays.equals(values1.values().toArray(), values2.values().toArray())) {
		    return false;
		  }
		  
		  return true;

	}

}
