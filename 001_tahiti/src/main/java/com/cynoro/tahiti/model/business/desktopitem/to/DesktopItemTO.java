/*
 * Base record for one item placed on a desktop, mapped by the annotations to the DesktopItem table
 * with one column per field and id as the key. It holds placement and size, titles, two icon
 * names, two flags and the item type. The media, widget and plugin classes extend it and pass
 * these values up through the long constructor. equals and hashCode cover all fourteen fields, so
 * two items with the same id still differ if any other field differs.
 */
package com.cynoro.tahiti.model.business.desktopitem.to;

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

@Table(name = "DesktopItem")
public class DesktopItemTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Key column. It is null until the constructor or setId supplies it, and equals compares it
	 * like any other field.
	 */
	@Id
	@Column(name = "id", type = Types.BIGINT)
	private Long id;

	@Column(name = "desktopId", type = Types.BIGINT)
	private Long desktopId;

	/**
	 * Both desktop ids are nullable Longs. Equality treats null as equal only to null.
	 */
	@Column(name = "userDesktopId", type = Types.BIGINT)
	private Long userDesktopId;

	/**
	 * Placement and size are primitives, so an item built by a short constructor has 0 for all
	 * four.
	 */
	@Column(name = "x", type = Types.INTEGER)
	private int x;

	@Column(name = "y", type = Types.INTEGER)
	private int y;

	@Column(name = "width", type = Types.INTEGER)
	private int width;

	@Column(name = "height", type = Types.INTEGER)
	private int height;

	@Column(name = "title", type = Types.VARCHAR)
	private String title;

	@I18nColumn(name = "titleI18n")
	private I18NAttribute titleI18n;
	
	@Column(name = "iconFocus", type = Types.VARCHAR)
	private String iconFocus;

	@Column(name = "iconBlur", type = Types.VARCHAR)
	private String iconBlur;
	
	/**
	 * userItem and focusable default to false. Their getters are getUserItem and getFocusable.
	 */
	@Column(name = "userItem", type = Types.BOOLEAN)
	private boolean userItem;
	
	/**
	 * An enum held in a column declared as VARCHAR. Subclasses set it in their constructors, but
	 * setType can still change it later.
	 */
	@Column(name = "desktopitemtype", type = Types.VARCHAR)
	private DesktopItemType type;
	
	@Column(name = "focusable", type = Types.BOOLEAN)
	private boolean focusable;

	/**
	 * Leaves every field null, zero or false, type included.
	 */
	public DesktopItemTO() {
		
	}
	
	public DesktopItemTO(DesktopItemType type) {
		this.type = type;
	}
	
	/**
	 * Copies all fourteen values as given, with no null or range checks, so a negative width or
	 * height is kept.
	 */
	public DesktopItemTO(Long id, Long desktopId, Long userDesktopId, int x,
			int y, int width, int height, String title, I18NAttribute titleI18n,
			String iconFocus, String iconBlur, boolean userItem,
			boolean focusable, DesktopItemType type) {
		
		super();
		this.id = id;
		this.desktopId = desktopId;
		this.userDesktopId = userDesktopId;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.title = title;
		this.titleI18n = titleI18n;
		this.iconFocus = iconFocus;
		this.iconBlur = iconBlur;
		this.userItem = userItem;
		this.focusable = focusable;
		this.type = type;
	}

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}
	
	public Long getDesktopId() {
		return desktopId;
	}

	public void setDesktopId(Long desktopId) {
		this.desktopId = desktopId;
	}

	public Long getUserDesktopId() {
		return userDesktopId;
	}

	public void setUserDesktopId(Long userDesktopId) {
		this.userDesktopId = userDesktopId;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getTitle() {
		return this.title;
	}
	
	public I18NAttribute getTitleI18n() {
		return this.titleI18n;
	}

	public String getIconFocus() {
		return iconFocus;
	}

	public String getIconBlur() {
		return iconBlur;
	}

	public boolean getUserItem() {
		return userItem;
	}

	public boolean getFocusable() {
		return focusable;
	}

	public DesktopItemType getType() {
		return type;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleI18n(I18NAttribute titleI18n) {
		this.titleI18n = titleI18n;
	}

	public void setIconFocus(String iconFocus) {
		this.iconFocus = iconFocus;
	}

	public void setIconBlur(String iconBlur) {
		this.iconBlur = iconBlur;
	}

	public void setType(DesktopItemType type) {
		this.type = type;
	}

	public void setUserItem(boolean userItem) {
		this.userItem = userItem;
	}

	public void setFocusable(boolean focusable) {
		this.focusable = focusable;
	}

	@Override
	public boolean equals(final Object other) {
		if (!(other instanceof DesktopItemTO)) {
			return false;
		}
		DesktopItemTO castOther = (DesktopItemTO) other;
		// Compares fields in a fixed order. Once one differs, EqualsBuilder skips the rest and
		// returns false. Ints and booleans compare by value; objects compare null-safely through
		// their own equals.
		return new EqualsBuilder().append(id, castOther.id)
				.append(desktopId, castOther.desktopId).append(userDesktopId, castOther.userDesktopId).append(x, castOther.x)
				.append(y, castOther.y).append(width, castOther.width)
				.append(height, castOther.height).append(title, castOther.title)
				.append(titleI18n, castOther.titleI18n)
				.append(iconFocus, castOther.iconFocus)
				.append(iconBlur, castOther.iconBlur)
				.append(userItem, castOther.userItem)
				.append(focusable, castOther.focusable)
				.append(type, castOther.type).isEquals();
	}

	@Override
	public int hashCode() {
		// Starts at 17 and multiplies by 37 per field. For example, a running total t followed by
		// x = 3 becomes t*37 + 3. Booleans add 0 for true and 1 for false, and nulls add nothing
		// beyond the multiply.
		return new HashCodeBuilder().append(id).append(desktopId).append(userDesktopId).append(x).append(y)
				.append(width).append(height).append(title)
				.append(titleI18n)
				.append(iconFocus).append(iconBlur)
				.append(userItem).append(focusable).append(type).toHashCode();
	}

	@Override
	public String toString() {
		// Writes one name=value per line in the same field order as equals. Subclasses append
		// their own fields after these through appendSuper.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString()).append("id", id)
				.append("desktopId", desktopId).append("userDesktopId", userDesktopId).append("x", x).append("y", y).append("width", width)
				.append("height", height).append("title", title)
				.append("titleI18n", this.titleI18n)
				.append("iconFocus", this.iconFocus)
				.append("iconBlur", this.iconBlur)
				.append("userItem", this.userItem)
				.append("focusable", this.focusable)
				.append("type", this.type).toString();
	}
}
