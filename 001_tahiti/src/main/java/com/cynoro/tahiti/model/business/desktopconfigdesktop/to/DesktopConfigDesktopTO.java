/*
 * Represents one row of the DesktopConfigDesktop table, linking a desktop config to a desktop,
 * with a flag marking the config's default desktop and an integer position used for ordering. Each
 * annotated field maps to the column of the same name. The DAO in this package queries these rows
 * by desktopConfigId and defaultDesktop and sorts them by position.
 */
package com.cynoro.tahiti.model.business.desktopconfigdesktop.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@Table(name="DesktopConfigDesktop")
public class DesktopConfigDesktopTO implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name="id", type=Types.BIGINT)
	private Long id;
	
	@Column(name="desktopConfigId", type=Types.BIGINT)
	private Long desktopConfigId;
	
	@Column(name="desktopId", type=Types.BIGINT)
	private Long desktopId;
	
	/**
	 * Primitive, so it cannot be null and is false on an instance built with the no-argument
	 * constructor.
	 */
	@Column(name="defaultDesktop", type=Types.BOOLEAN)
	private boolean defaultDesktop;
	
	/**
	 * Primitive int, 0 until set when built with the no-argument constructor; the rows of one
	 * config are listed in ascending order of this value.
	 */
	@Column(name="position", type=Types.INTEGER)
	private int position;

	public DesktopConfigDesktopTO() {
		super();
	}

	public DesktopConfigDesktopTO(Long id, Long desktopConfigId, Long desktopId, boolean defaultDesktop, int position) {
		super();
		this.id = id;
		this.desktopConfigId = desktopConfigId;
		this.desktopId = desktopId;
		this.defaultDesktop = defaultDesktop;
		this.position = position;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getDesktopConfigId() {
		return desktopConfigId;
	}

	public void setDesktopConfigId(Long desktopConfigId) {
		this.desktopConfigId = desktopConfigId;
	}

	public Long getDesktopId() {
		return desktopId;
	}

	public void setDesktopId(Long desktopId) {
		this.desktopId = desktopId;
	}

	public boolean getDefaultDesktop() {
		return defaultDesktop;
	}

	public void setDefaultDesktop(boolean defaultDesktop) {
		this.defaultDesktop = defaultDesktop;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Compares id, desktopConfigId, desktopId and position but not defaultDesktop, so a default
	 * and a non-default row with those four values equal are equal.
	 */
	@Override
	public boolean equals(Object other) {
		if ((this == other)) {
			return true;
		}
		if ((other == null)) {
			return false;
		}
		if (!(other instanceof DesktopConfigDesktopTO)) {
			return false;
		}
		DesktopConfigDesktopTO castOther = (DesktopConfigDesktopTO) other;
		return new EqualsBuilder().append(this.id, castOther.id)
				.append(this.desktopConfigId, castOther.desktopConfigId)
				.append(this.desktopId, castOther.desktopId)
				.append(this.position, castOther.position)
				.isEquals();
	}

	/**
	 * Hashes the same four fields as equals, leaving defaultDesktop out, so equal instances hash
	 * alike.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(this.id)
				.append(this.desktopConfigId)
				.append(this.desktopId)
				.append(this.position)
				.toHashCode();
	}

	/**
	 * Prints the class name and identity hash from Object.toString, then the same four fields, one
	 * per line; defaultDesktop is not shown.
	 */
	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString()).append("id", this.id)
				.append("desktopConfigId", this.desktopConfigId)
				.append("desktopId", this.desktopId)
				.append("position", this.position)
				.toString();
	}
}
