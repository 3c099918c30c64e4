/*
 * Holds one PlayerConfiguration row: its key, a PlayerProtocolEnum protocol, preBufferMillis and
 * inactivityNotificationTimeMinutes. The @Table, @Id and @Column annotations give the generic DAO
 * layer the table, key and column types. The JAXB annotations let the same object be written as a
 * playerConfiguration XML element, with fields read directly and the key element renamed to id.
 * Getters and setters are plain field accessors. equals, hashCode and toString all use the four
 * fields.
 */
package com.cynoro.tahiti.model.configuration.player.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.sql.Types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Represents the Player configuration
 * 
 * @see Table
 * @see Id
 * @see Column
 */

@XmlRootElement(name = "playerConfiguration")
@XmlAccessorType(XmlAccessType.FIELD)
@Table(name = "PlayerConfiguration")
public class PlayerConfigurationTO {
    
    /**
     * The key has different names in each form: column playerConfigurationId in the database,
     * element id in XML.
     */
    @Id
    @XmlElement(name="id")
	@Column(name="playerConfigurationId", type=Types.BIGINT)
	private Long playerConfigurationId;	
    
    /**
     * The field type is the enum, but the column is VARCHAR, so storing or reading it needs a
     * conversion between constant and text. PlayerProtocolEnum provides getName and fromString for
     * that text form, and fromString returns null for unknown text.
     */
    @Column(name="protocol", type=Types.VARCHAR)
	private PlayerProtocolEnum protocol;
    
    /**
     * These are boxed Integers, so a missing value stays null. Neither this nor the next field has
     * a range check in this class.
     */
    @Column(name="preBufferMillis", type=Types.INTEGER)
	private Integer preBufferMillis;

	@Column(name="inactivityNotificationTimeMinutes", type=Types.INTEGER)
	private Integer inactivityNotificationTimeMinutes;
    
    
    /**
     * Constructor
     */
    public PlayerConfigurationTO() {		
	}
    
    /**
     * Constructor
     * @param playerConfigurationId
     * @param protocol
     * @param preBufferMillis
     * @param inactivityNotificationTimeMinutes
     */
    public PlayerConfigurationTO (Long playerConfigurationId, PlayerProtocolEnum protocol, Integer preBufferMillis, Integer inactivityNotificationTimeMinutes) {
    	super();
    	this.playerConfigurationId = playerConfigurationId;
    	this.protocol = protocol;
    	this.preBufferMillis = preBufferMillis;
    	this.inactivityNotificationTimeMinutes = inactivityNotificationTimeMinutes;
    }

    /**
	 * @return the playerConfigurationId
	 */
	public Long getPlayerConfigurationId() {
		return playerConfigurationId;
	}

	/**
	 * @param playerConfigurationId the playerConfigurationId to set
	 */
	public void setPlayerConfigurationId(Long playerConfigurationId) {
		this.playerConfigurationId = playerConfigurationId;
	}

	/**
	 * @return the protocol
	 */
	public PlayerProtocolEnum getProtocol() {
		return protocol;
	}

	/**
	 * @param protocol the protocol to set
	 */
	public void setProtocol(PlayerProtocolEnum protocol) {
		this.protocol = protocol;
	}

	/**
	 * @return the preBufferMillis
	 */
	public Integer getPreBufferMillis() {
		return preBufferMillis;
	}

	/**
	 * @param preBufferMillis the preBufferMillis to set
	 */
	public void setPreBufferMillis(Integer preBufferMillis) {
		this.preBufferMillis = preBufferMillis;
	}

	/**
	 * @return the inactivityNotificationTimeMinutes
	 */
	public Integer getInactivityNotificationTimeMinutes() {
		return inactivityNotificationTimeMinutes;
	}

	/**
	 * @param inactivityNotificationTimeMinutes the inactivityNotificationTimeMinutes to set
	 */
	public void setInactivityNotificationTimeMinutes(Integer inactivityNotificationTimeMinutes) {
		this.inactivityNotificationTimeMinutes = inactivityNotificationTimeMinutes;
	}

	
	/**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object other) {
        // There is no identity shortcut and no exact-class check, so a subclass instance with the
        // same four values compares equal. A null argument fails instanceof and yields false.
        if (!(other instanceof PlayerConfigurationTO)) {
            return false;
        }
        PlayerConfigurationTO castOther = (PlayerConfigurationTO) other;
        return new EqualsBuilder().append(playerConfigurationId, castOther.playerConfigurationId)
                .append(protocol, castOther.protocol).append(preBufferMillis, castOther.preBufferMillis)
                .append(inactivityNotificationTimeMinutes, castOther.inactivityNotificationTimeMinutes).isEquals();
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // This uses the same four fields as equals, so equal objects hash alike.
        return new HashCodeBuilder().append(playerConfigurationId)
        		.append(protocol).append(preBufferMillis).append(inactivityNotificationTimeMinutes).toHashCode();
    }
	
	/**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // appendSuper adds Object's class-name-and-identity-hash text before the four fields.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
	            .append("playerConfigurationId", playerConfigurationId)
	            .append("protocol", protocol).append("preBufferMillis", preBufferMillis)
	            .append("inactivityNotificationTimeMinutes", inactivityNotificationTimeMinutes)
	            .toString();
    }		
}
