/*
 * Holds one desktop configuration for a package in two forms: as desktop ids and as full DesktopTO
 * objects. Only id and packageId carry column annotations; the desktop lists and defaults do not.
 * The constructor that takes DesktopTO objects fills both forms by deriving the ids from the
 * objects, while the one taking ids leaves the object fields null. Each setter changes one form
 * only, so callers that use both forms must keep them matched. Equality, hashing and toString use
 * the id form only.
 */
package com.cynoro.tahiti.model.business.desktopconfig.to;

import com.cynoro.tahiti.model.business.desktop.to.DesktopTO;
import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@Table(name="DesktopConfig")
public class DesktopConfigTO implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name="id", type=Types.BIGINT)
	private Long id;
	
	@Column(name="packageId", type=Types.BIGINT)
	private Long packageId;
	
	/**
	 * Ordered ids of the configured desktops; null when null is passed for it, or when built from
	 * a null desktopTOs list.
	 */
	private List<Long> desktopIds;
	
	private Long defaultDesktopId;
	
	private List<DesktopTO> desktopTOs;
	
	private DesktopTO defaultDesktopTO;

	public DesktopConfigTO() {
		super();
	}

	/**
	 * Id-based form; desktopTOs and defaultDesktopTO stay null. A call passing null literals as
	 * both third and fourth arguments cannot choose between the two four-argument constructors and
	 * does not compile without a cast.
	 */
	public DesktopConfigTO(Long id, Long packageId, List<Long> desktopIds, Long defaultDesktopId) {
		super();
		this.id = id;
		this.packageId = packageId;
		this.desktopIds = desktopIds;
		this.defaultDesktopId = defaultDesktopId;
		this.desktopTOs = null;
		this.defaultDesktopTO = null;
	}

	public DesktopConfigTO(Long id, Long packageId, List<DesktopTO> desktopTOs, DesktopTO defaultDesktopTO) {
		super();
		this.id = id;
		this.packageId = packageId;
		this.desktopIds = null;
		this.defaultDesktopId = null;
		this.desktopTOs = desktopTOs;
		this.defaultDesktopTO = defaultDesktopTO;
		// Derives desktopIds in list order, e.g. desktops with ids 5 and 9 give [5, 9]; a null
		// list leaves desktopIds null.
		if (desktopTOs != null) {
			desktopIds = new ArrayList<Long>();
			for (DesktopTO desktopTO : desktopTOs) {
				desktopIds.add(desktopTO.getId());
			}
		}
		// Also derives defaultDesktopId so the id form matches the object form; a null default
		// leaves it null.
		if (defaultDesktopTO != null) {
			defaultDesktopId = defaultDesktopTO.getId();
		}

	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
	
	public Long getPackageId() {
		return packageId;
	}
	
	public void setPackageId(Long packageId) {
		this.packageId = packageId;
	}

	public List<Long> getDesktopIds() {
		return desktopIds;
	}

	public void setDesktopIds(List<Long> desktopIds) {
		this.desktopIds = desktopIds;
	}

	public List<DesktopTO> getDesktopTOs() {
		return desktopTOs;
	}

	public void setDesktopTOs(List<DesktopTO> desktopTOs) {
		this.desktopTOs = desktopTOs;
	}

	public Long getDefaultDesktopId() {
		return defaultDesktopId;
	}

	public void setDefaultDesktopId(Long defaultDesktopId) {
		this.defaultDesktopId = defaultDesktopId;
	}

	public DesktopTO getDefaultDesktopTO() {
		return defaultDesktopTO;
	}

	public void setDefaultDesktopTO(DesktopTO defaultDesktopTO) {
		this.defaultDesktopTO = defaultDesktopTO;
	}

	/**
	 * Compares id, packageId, desktopIds and defaultDesktopId only, so two instances with equal
	 * ids but different DesktopTO lists are equal; the id lists must match element by element in
	 * the same order.
	 */
	@Override
	public boolean equals(Object other) {
		if ((this == other)) {
			return true;
		}
		if ((other == null)) {
			return false;
		}
		if (!(other instanceof DesktopConfigTO)) {
			return false;
		}
		DesktopConfigTO castOther = (DesktopConfigTO) other;
		return new EqualsBuilder().append(this.id, castOther.id)
				.append(this.packageId, castOther.packageId)
				.append(this.desktopIds, castOther.desktopIds)
				.append(this.defaultDesktopId, castOther.defaultDesktopId)
				.isEquals();
	}

	/**
	 * Hashes the same four fields as equals so that equal instances hash alike.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(this.id)
				.append(this.packageId)
				.append(this.desktopIds)
				.append(this.defaultDesktopId)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString())
				.append("id", this.id)
				.append("packageId", this.packageId)
				.append("desktopIds", this.desktopIds)
				.append("defaultDesktopId", this.defaultDesktopId)
				.toString();
	}
}
