/*
 * Describes one item tied to an stbId: its own ids, two integer bounds, a Node or Leave type, a
 * URL and four CSS position and size strings. All eleven fields are set once in the constructor
 * and read back through getters. equals and hashCode both use every field, so instances behave as
 * values in sets and maps.
 */
package com.cynoro.tahiti.model.plugin.webbrowsing.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class STBURLItemTO implements Serializable {

	/**
	 *  Serial Version ID
	 */
	private static final long serialVersionUID = 1L;


	/**
	 * The two kinds an item can take. EqualsBuilder compares the constant held in type with
	 * equals, which for an enum is identity.
	 */
	public static enum Type {
		Node, Leave
	}


	private Long id;
	private Long stbId;
	/**
	 * lft and rgt are stored exactly as passed; nothing here checks their order or range.
	 */
	private int lft;
	private int rgt;
	private String itemId;
	private Type type;
	private String url;
	
	/**
	 * The four CSS strings are kept verbatim: their format is not validated and null is accepted.
	 */
	private String topCSS;
	private String leftCSS;
	private String widthCSS;
	private String heightCSS;
	

	/**
	 * @param id
	 * @param stbId
	 * @param lft
	 * @param rgt
	 * @param itemId
	 * @param type
	 * @param url
	 * @param topCSS
	 * @param leftCSS
	 * @param widthCSS
	 * @param heightCSS
	 */
	public STBURLItemTO(Long id, Long stbId, int lft, int rgt, String itemId,
			Type type, String url, String topCSS, String leftCSS,
			String widthCSS, String heightCSS) {
		super();
		this.id = id;
		this.stbId = stbId;
		this.lft = lft;
		this.rgt = rgt;
		this.itemId = itemId;
		this.type = type;
		this.url = url;
		this.topCSS = topCSS;
		this.leftCSS = leftCSS;
		this.widthCSS = widthCSS;
		this.heightCSS = heightCSS;
	}



	public Long getId() {
		return id;
	}


	public Long getSTBId() {
		return stbId;
	}

	/**
	 * @return the lft
	 */
	public int getLft() {
		return lft;
	}


	/**
	 * @return the rgt
	 */
	public int getRgt() {
		return rgt;
	}


	/**
	 * @return the itemId
	 */
	public String getItemId() {
		return itemId;
	}


	public Type getType() {
		return type;
	}


	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}
	
	public String getTopCSS() {
		return this.topCSS;
	}
	

	public String getLeftCSS() {
		return this.leftCSS;
	}
	
	
	public String getWidthCSS() {
		return this.widthCSS;
	}
	
	
	public String getHeightCSS() {
		return this.heightCSS;
	}


	/**
	 * The same-class check means subclasses never compare equal to this class. The ints are
	 * compared by value and the other fields with equals, with null matching null.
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
		STBURLItemTO rhs = (STBURLItemTO) obj;

		return new EqualsBuilder()
				.append(this.id,			rhs.id)
				.append(this.stbId,			rhs.stbId)
				.append(this.lft,			rhs.lft)
				.append(this.rgt,			rhs.rgt)
				.append(this.itemId,		rhs.itemId)
				.append(this.type,			rhs.type)
				.append(this.url,			rhs.url)
				.append(this.topCSS,		rhs.topCSS)
				.append(this.leftCSS,		rhs.leftCSS)
				.append(this.widthCSS,		rhs.widthCSS)
				.append(this.heightCSS,		rhs.heightCSS)
				.isEquals();
	}


	@Override
	public int hashCode() {
		// These seeds differ from the ones in STBURLItemLangTO but only need to be odd. Field
		// order mirrors equals, so a field added to one method must also be added to the other.
		return new HashCodeBuilder(31, 77)
				.append(id)
				.append(stbId)
				.append(lft)
				.append(rgt)
				.append(itemId)
				.append(type)
				.append(url)
				.append(topCSS)
				.append(leftCSS)
				.append(widthCSS)
				.append(heightCSS)
				.toHashCode();

	}

}
