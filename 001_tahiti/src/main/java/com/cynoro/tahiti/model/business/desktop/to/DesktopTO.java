/*
 * Carries one desktop between tiers as a serializable value. The id and title are annotated as the
 * id and title columns of the Desktop table, while the item and area collections ride along
 * unannotated. The constructors and accessors only store and return references. equals, hashCode
 * and toString are built with commons-lang builders over the same four fields, so two instances
 * are equal only when ids, titles and both collections are equal.
 */
package com.cynoro.tahiti.model.business.desktop.to;

import com.cynoro.tahiti.model.business.desktoparea.to.DesktopAreaTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemTO;
import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * A class used to transfer desktop data (data related to a desktop) through tiers.
 *
 */
@Table(name = "Desktop")
public class DesktopTO implements Serializable {

	private static final long serialVersionUID = 1L;

	// Basic info
	@Id
	@Column(name = "id", type = java.sql.Types.BIGINT)
	private Long id;

	/**
	 * There is no setter for title, so it can only be set through the full constructor.
	 */
	@Column(name = "title", type = java.sql.Types.VARCHAR)
	private String title;

	// Composition
	private Collection<DesktopItemTO> desktopItemTOs;
	private Collection<DesktopAreaTO> desktopAreaTOs;

	/**
	 * Constructor. Creates an empty DesktopTO.
	 */
	public DesktopTO() {
	}

	/**
	 * Constructor. Creates a new DesktopTO setting all its attributes.
	 */
	public DesktopTO(Long id, String title, Collection<DesktopItemTO> desktopItemTOs, Collection<DesktopAreaTO> desktopAreaTOs) {
		this.id = id;
		this.title = title;
		// The collections are stored as passed, not copied, so later changes the caller makes to
		// them show through this object.
		this.desktopItemTOs = desktopItemTOs;
		this.desktopAreaTOs = desktopAreaTOs;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public Collection<DesktopItemTO> getDesktopItemTOs() {
		return desktopItemTOs;
	}

	public void setDesktopItemTOs(Collection<DesktopItemTO> desktopItemTOs) {
		this.desktopItemTOs = desktopItemTOs;
	}

	public Collection<DesktopAreaTO> getDesktopAreaTOs() {
		return desktopAreaTOs;
	}

	public void setDesktopAreaTOs(Collection<DesktopAreaTO> desktopAreaTOs) {
		this.desktopAreaTOs = desktopAreaTOs;
	}

	/**
	 * Overrides Object.equals()
	 */
	@Override
	public boolean equals(Object other) {
		// A null argument fails instanceof and yields false, while subclasses of DesktopTO pass
		// the check.
		if (!(other instanceof DesktopTO)) {
			return false;
		}
		DesktopTO castOther = (DesktopTO) other;

		return new EqualsBuilder()
				.append(this.id, castOther.id)
				.append(this.title, castOther.title)
				.append(this.desktopItemTOs, castOther.desktopItemTOs)
				.append(this.desktopAreaTOs, castOther.desktopAreaTOs)
				.isEquals();
	}

	/**
	 * Overrides Object.hashCode()
	 */
	@Override
	public int hashCode() {
		// Hashes exactly the fields that equals compares, so equal objects get equal hash codes;
		// changing any of these fields afterwards changes the hash.
		return new HashCodeBuilder()
				.append(id)
				.append(title)
				.append(desktopItemTOs)
				.append(desktopAreaTOs)
				.toHashCode();
	}

	/**
	 * Override Object.toString()
	 */
	@Override
	public String toString() {
		// Starts with Object's own toString, giving the class name and identity hash, then adds
		// one line per field.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString())
				.append("id", id)
				.append("title", title)
				.append("desktopItemTOs", desktopItemTOs)
				.append("desktopAreaTOs", desktopAreaTOs)
				.toString();
	}
}
