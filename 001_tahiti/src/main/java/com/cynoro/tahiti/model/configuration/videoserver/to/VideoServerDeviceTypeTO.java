/*
 * Maps one row of the VideoServerDeviceType table, pairing a video server id with a device type id
 * through annotated BIGINT columns. Only the server id can be set after construction. Equality,
 * hashing and text output cover all three fields.
 */
package com.cynoro.tahiti.model.configuration.videoserver.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@Table(name = "VideoServerDeviceType")
public class VideoServerDeviceTypeTO implements Serializable
{
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id", type = Types.BIGINT)
    private Long id;

    @Column(name = "videoServerId", type = Types.BIGINT)
    private Long videoServerId;

    /**
     * Refers to a device type by its numeric id only; no device type object is held.
     */
    @Column(name = "deviceTypeId", type = Types.BIGINT)
    private Long deviceTypeId;

    /**
     * Every field starts null.
     */
    public VideoServerDeviceTypeTO()
    {
    }

    public VideoServerDeviceTypeTO(Long id, Long videoServerId, Long deviceTypeId)
    {
        this.id = id;
        this.videoServerId = videoServerId;
        this.deviceTypeId = deviceTypeId;
    }

    public Long getId()
    {
        return id;
    }

    public Long getVideoServerId()
    {
        return videoServerId;
    }

    /**
     * Lets the server id be filled in after construction; id and deviceTypeId have no setters.
     */
    public void setVideoServerId(Long videoServerId)
    {
        this.videoServerId = videoServerId;
    }

    public Long getDeviceTypeId()
    {
        return deviceTypeId;
    }

    @Override
    public boolean equals(Object other)
    {
        // The instanceof check rejects null and other types before any field is compared.
        if ( !(other instanceof VideoServerDeviceTypeTO)) return false;

        VideoServerDeviceTypeTO castOther = (VideoServerDeviceTypeTO) other;

        // Includes id, so two rows that both pair server 4 with device type 9 but have ids 1 and 2
        // are not equal.
        return new EqualsBuilder().append(id, castOther.id)
                                  .append(videoServerId, castOther.videoServerId)
                                  .append(deviceTypeId, castOther.deviceTypeId)
                                  .isEquals();
    }

    @Override
    public int hashCode()
    {
        // Uses exactly the fields that equals uses, so changing videoServerId changes the hash.
        return new HashCodeBuilder().append(id)
                                    .append(videoServerId)
                                    .append(deviceTypeId)
                                    .toHashCode();
    }

    @Override
    public String toString()
    {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).append("id", id)
                                                                        .append("videoServerId", videoServerId)
                                                                        .append("deviceTypeId", deviceTypeId)
                                                                        .toString();
    }
}
