package com.cynoro.tahiti.model.configuration.timezone.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;
import java.util.TimeZone;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * The persistent class for the timeZone database table.
 * Container for the time zone code informatión related with 
 * a node of the provisioning tree for the whole system 
 */
//Add JAXB Annotations
@XmlRootElement(name="cacheServer")
@XmlAccessorType(XmlAccessType.FIELD)
//Add Annotations to associate the methods to the database table
@Table(name="TimeZone")
public class TimeZoneTO  implements Serializable {
	/**
	 * Changing this value prevents reading instances serialized with the current value.
	 */
	private static final long serialVersionUID = 1L;
	
	//Add annotations for map the identifier of the entity to the table column
	//and associate it with the correct name of the column
	@Id
	@XmlElement(name="id")
	@Column(name="timeZoneId", type=Types.BIGINT)
	private Long timeZoneId;
	
	/**
	 * Passed to TimeZone.getTimeZone, so it is expected to be a zone ID such as "Europe/Madrid".
	 */
	@Column(name="timeZoneCode", type=Types.VARCHAR)
	private String timeZoneCode;
	
	/**
	 * One time zone per node is enforced only through createCheckingDuplicates.
	 */
	@Column(name="tagTreeNodeId", type=Types.BIGINT)
	private Long tagTreeNodeId;

    /**
     * Creates a new TimeZoneTO
     */
	public TimeZoneTO() {
		// JAXB needs this no-argument constructor to unmarshal instances.
		super();
	}
	
    /**
     * Creates a new TimeZoneTO with the following properties.
     *
	 * @param timeZoneId
     *  Id of the timeZone
     * @param timeZoneCode
     *  string describing the time zone for a particular node
     * @param tagTreeNodeId
     *  node id for the provisioning tree
     */

	public TimeZoneTO(Long timeZoneId, String timeZoneCode, Long tagTreeNodeId) {
		super();
		this.timeZoneId = timeZoneId;
		this.timeZoneCode = timeZoneCode;
		this.tagTreeNodeId = tagTreeNodeId;
	}

	/**
	 * Method for obtaining the identifier of the time zone in the database
	 * 
	 * @return timeZoneId
	 *         It is the identifier for the time zone in the database
	 */
	
	public Long getTimeZoneId() {
		return timeZoneId;
	}
	
	/**
	 * Method for obtaining the time zone code associated to a node of the provisioning tree
	 * @return timeZoneCode
	 *         string describing the time zone code
	 */
	
	public String getTimeZoneCode() {
		return timeZoneCode;
	}
	
	/**
	 * Method for obtaining the tree node id asociated to the time zone
	 * @return tagTreeNodeId
	 *         tree node id associated to the time zone
	 */
	
	public Long getTagTreeNodeId() {
		return tagTreeNodeId;
	}
	
	/**
	 * TimeZone.getTimeZone returns GMT for an unrecognised ID instead of failing, so a mistyped
	 * code gives a zero offset.
	 */
	public TimeZone getJavaTimeZone() {
		return TimeZone.getTimeZone(timeZoneCode);
	}

	@Override
	public boolean equals(Object other) {
		// instanceof is false for null, so null returns false here.
		if (!(other instanceof TimeZoneTO)) {
			return false;
		}
		TimeZoneTO castOther = (TimeZoneTO) other;
		// Compares all three fields, null-safe. Two unsaved objects with null ids are equal when
		// their code and node match.
		return new EqualsBuilder().append(timeZoneId, castOther.timeZoneId)
				.append(timeZoneCode, castOther.timeZoneCode)
				.append(tagTreeNodeId, castOther.tagTreeNodeId).isEquals();
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals, keeping both consistent for hash-based collections.
		return new HashCodeBuilder().append(timeZoneId).append(timeZoneCode)
				.append(tagTreeNodeId).toHashCode();
	}

	@Override
	public String toString() {
		// appendSuper adds Object's identity string, so equal instances print differently.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString())
				.append("timeZoneId", timeZoneId)
				.append("timeZoneCode", timeZoneCode)
				.append("tagTreeNodeId", tagTreeNodeId).toString();
	}

}
