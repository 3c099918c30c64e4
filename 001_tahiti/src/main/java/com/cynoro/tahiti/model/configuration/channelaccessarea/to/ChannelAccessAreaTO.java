/*
 * Holds one row of the ChannelAccessArea table, linking a network area and a tag node to a channel
 * given by its vodkatv string id. The annotations give the table, key and SQL type of each field,
 * and the column names match the filter names the DAO queries use. Only the channel id can change
 * after construction; equals, hashCode and toString all read the same four fields.
 */
package com.cynoro.tahiti.model.configuration.channelaccessarea.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 *
 *  Obtain from the table Channel Access Area
 */
@Table(name="ChannelAccessArea")
public class ChannelAccessAreaTO implements Serializable {

    /** Default serial version ID */
    private static final long serialVersionUID = 1L;

    /** Id */
    @Id
    @Column(name="id",type=Types.BIGINT)
    private Long id;

    /** Network area id */
    @Column(name="networkAreaId",type=Types.BIGINT)
    private Long networkAreaId;

    /**  Tag Node Id */
    @Column(name="tagNodeId",type=Types.BIGINT)
    private Long tagNodeId;

    /** Channel id from vodKatv */
    @Column(name="vodkatvChannelId",type=Types.VARCHAR)
    private String vodkatvChannelId;

    /** Empty Constructor **/
    public ChannelAccessAreaTO() {}

    /**
     * Constructor
     * @param id - id
     * @param networkAreaId - networkAreaId
     * @param tagNodeId - tagNodeId
     * @param vodkatvChannelId - vodkatvChannelId
     **/
    public ChannelAccessAreaTO(Long id, Long networkAreaId, Long tagNodeId, String vodkatvChannelId) {
        // Stores the arguments with no checks, so any field may be null, as all are after the
        // empty constructor.
        this.id = id;
        this.networkAreaId = networkAreaId;
        this.tagNodeId = tagNodeId;
        this.vodkatvChannelId = vodkatvChannelId;
    }

    /** @return id */
    public Long getId() {
        return id;
    }

    /** @return networkAreaId */
    public Long getNetworkAreaId() {
        return networkAreaId;
    }

    /** @return tagNodeId */
    public Long getTagNodeId() {
        return tagNodeId;
    }

    /** @return vodkatvChannelId */
    public String getVodkatvChannelId() {
        return vodkatvChannelId;
    }

    /**
     * The only setter, and it changes equals and hashCode, so don't call it while the object is a
     * key in a hash set or map.
     */
    public void setVodkatvChannelId(String vodkatvChannelId) {
        this.vodkatvChannelId = vodkatvChannelId;
    }

    /**
     * Equals
     * @param other - other object
     * @return boolean
     */
    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false before any cast.
        if (!(other instanceof ChannelAccessAreaTO))
            return false;
        ChannelAccessAreaTO castOther = (ChannelAccessAreaTO) other;
        // Id is compared too, so two rows with the same area, node and channel but different ids
        // are unequal; two nulls count as equal.
        return new EqualsBuilder().append(id, castOther.id)
                .append(networkAreaId,castOther.networkAreaId)
                .append(tagNodeId,castOther.tagNodeId)
                .append(vodkatvChannelId,castOther.vodkatvChannelId).isEquals();
    }

    /**
     * HashCode
     * @return hascode
     */
    @Override
    public int hashCode() {
        // Same four fields as equals, so equal objects get equal hash codes.
        return new HashCodeBuilder().append(id)
                .append(networkAreaId)
                .append(tagNodeId)
                .append(vodkatvChannelId).toHashCode();
    }

    /**
     * Intern representation
     * @return to string
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).append("id",id)
                .append("networkAreaId", networkAreaId)
                .append("tagNodeId", tagNodeId)
                .append("vodkatvChannelId", vodkatvChannelId)
                .toString();
    }
}
