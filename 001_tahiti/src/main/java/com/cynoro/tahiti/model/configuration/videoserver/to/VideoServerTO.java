/*
 * Serializable transfer object holding one video server's configuration: addresses, ports, limits,
 * type, protocol, network area and active flag. Annotations map each scalar field to a column of
 * the VideoServer table with its SQL type. The two collections of content and device-type objects
 * have no column mapping and are supplied separately, through the full constructor or their
 * setters. Apart from those collections, id is the only field with a setter, so the other values
 * are fixed at construction. equals, hashCode and toString all cover every field, including both
 * collections.
 */
package com.cynoro.tahiti.model.configuration.videoserver.to;

import com.cynoro.tahiti.model.configuration.videoserver.VideoServerProtocol;
import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;
import java.util.Collection;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Binds this class to the VideoServer table; each annotated field below names its column and JDBC
 * type.
 */
@Table(name="VideoServer")
public class VideoServerTO implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Marks id as the primary-key column; BIGINT matches the Long field type.
	 */
	@Id
	@Column(name="id",type=Types.BIGINT)
	private Long id;

	@Column(name="name",type=Types.VARCHAR)
	private String name;

	@Column(name="publicIp",type=Types.VARCHAR)
	private String publicIp;

	@Column(name="publicPort",type=Types.INTEGER)
	private Integer publicPort;

	@Column(name="internalIp",type=Types.VARCHAR)
	private String internalIp;

	@Column(name="internalPort",type=Types.INTEGER)
	private Integer internalPort;

	@Column(name="maxRequests",type=Types.INTEGER)
	private Integer maxRequests;
	
	@Column(name="maxInactivitySeconds",type=Types.INTEGER)
	private Integer maxInactivitySeconds;

	/**
	 * Enum field mapped to a VARCHAR column, so the constant is held as text in the table.
	 */
	@Column(name="videoServerType",type=Types.VARCHAR)
	private VideoServerType videoServerType;

	 @Column(name="protocol",type=Types.VARCHAR)
	 private VideoServerProtocol protocol;

	@Column(name="networkAreaId",type=Types.BIGINT)
	private Long networkAreaId;

	/**
	 * Primitive boolean, so it is false rather than null after the no-arg constructor, unlike
	 * every other field.
	 */
	@Column(name="active",type=Types.BOOLEAN)
	private boolean active;

	
	private Collection<VideoServerContentTO> videoServerContentTOs;

	
	private Collection<VideoServerDeviceTypeTO>  videoServerDeviceTypeTOs;


	/**
	 * Leaves every reference field null and active false; only id and the two collections can be
	 * filled in afterwards.
	 */
	public VideoServerTO() {
		
	}
	
	/**
	 * Assigns the given collection references directly without copying, so later changes the
	 * caller makes to them show up here and in equals and hashCode.
	 */
	public VideoServerTO(Long id, String name, String publicIp,
			Integer publicPort, String internalIp, Integer internalPort,
			Integer maxRequests, Integer maxInactivitySeconds,
			VideoServerType videoServerType, VideoServerProtocol protocol,
			Long networkAreaId, boolean active,
			Collection<VideoServerContentTO> videoServerContentTOs,
			Collection<VideoServerDeviceTypeTO> videoServerDeviceTypeTOs) {

		super();
		this.id = id;
		this.name = name;
		this.publicIp = publicIp;
		this.publicPort = publicPort;
		this.internalIp = internalIp;
		this.internalPort = internalPort;
		this.maxRequests = maxRequests;
		this.maxInactivitySeconds = maxInactivitySeconds;
		this.videoServerType = videoServerType;
		this.protocol = protocol;
		this.networkAreaId = networkAreaId;
		this.active = active;
		this.videoServerContentTOs = videoServerContentTOs;
		this.videoServerDeviceTypeTOs = videoServerDeviceTypeTOs;
	}

	   public Long getId() {
		return id;
	}

	/**
	 * Only setter for a mapped column, for example to store a generated key after an insert.
	 */
	public void setId( Long id ) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getPublicIp() {
		return publicIp;
	}

	public Integer getPublicPort() {
		return publicPort;
	}

	

	public String getInternalIp() {
		return internalIp;
	}

	public Integer getInternalPort() {
		return internalPort;
	}

	public Integer getMaxRequests() {
		return maxRequests;
	}

	public Integer getMaxInactivitySeconds() {
		return maxInactivitySeconds;
	}

	public VideoServerType getVideoServerType() {
		return videoServerType;
	}

	public VideoServerProtocol getProtocol() {
		return protocol;
	}

	public Long getNetworkAreaId() {
		return networkAreaId;
	}

	public boolean isActive() {
		return active;
	}

	
	
	public Collection<VideoServerContentTO> getVideoServerContentTOs() {
		return videoServerContentTOs;
	}

	public void setVideoServerContentTOs(
			Collection<VideoServerContentTO> videoServerContentTOs) {
		this.videoServerContentTOs = videoServerContentTOs;
	}

	public Collection<VideoServerDeviceTypeTO> getVideoServerDeviceTypeTOs() {
		return videoServerDeviceTypeTOs;
	}

	public void setVideoServerDeviceTypeTOs(
			Collection<VideoServerDeviceTypeTO> videoServerDeviceTypeTOs) {
		this.videoServerDeviceTypeTOs = videoServerDeviceTypeTOs;
	}

	/**
	 * Compares all fourteen fields, collections by their own equals; instanceof also accepts
	 * subclasses and returns false for null.
	 */
	public boolean equals(final Object other) {
		if (!(other instanceof VideoServerTO))
			return false;
		VideoServerTO castOther = (VideoServerTO) other;
		return new EqualsBuilder().append(id, castOther.id).append(name,
				castOther.name).append(publicIp, castOther.publicIp).append(
				publicPort, castOther.publicPort).append(internalIp,
				castOther.internalIp).append(internalPort,
				castOther.internalPort).append(maxRequests,
				castOther.maxRequests).append(maxInactivitySeconds,
				castOther.maxInactivitySeconds).append(videoServerType,
				castOther.videoServerType).append(protocol, castOther.protocol)
				.append(networkAreaId, castOther.networkAreaId).append(active,
						castOther.active).append(videoServerContentTOs,
						castOther.videoServerContentTOs).append(
						videoServerDeviceTypeTOs, castOther.videoServerDeviceTypeTOs)
				.isEquals();
	}

	/**
	 * Hashes the same fields in the same order as equals, keeping equal objects at equal hashes;
	 * changing id or a collection changes the hash, so avoid that while the object is a hash key.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(id).append(name).append(publicIp)
				.append(publicPort).append(internalIp).append(internalPort)
				.append(maxRequests).append(maxInactivitySeconds).append(
						videoServerType).append(protocol)
				.append(networkAreaId).append(active)
				.append(videoServerContentTOs).append(videoServerDeviceTypeTOs)
				.toHashCode();
	}

	/**
	 * Prints one field per line, with each collection shown through its own toString.
	 */
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("id", id)
				.append("name", name).append("publicIp",
						publicIp).append("publicPort",
						publicPort).append("internalIp", internalIp)
				.append("internalPort", internalPort).append(
						"maxRequests", maxRequests).append(
						"maxInactivitySeconds", maxInactivitySeconds).append(
						"videoServerType", videoServerType).append("protocol",
						protocol).append("networkAreaId", networkAreaId)
				.append("active", active)
				.append("videoServerContentTOs", videoServerContentTOs)
				.append(
						"videoServerDeviceTypeTOs", videoServerDeviceTypeTOs)
				.toString();
	}
	
	

	

}
