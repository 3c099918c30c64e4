/*
 * Describes one stream within a video server status: its name, bit rate and whether it is running,
 * mapped to the VideoServerStreamStatus table with a link column to its parent status. Every field
 * has a getter and a setter, so a stream entry can be built first and given its parent id and row
 * id later. Equality and hashing span all five fields.
 */
package com.cynoro.tahiti.model.configuration.videoserver.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.sql.Types;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@Table(name = "VideoServerStreamStatus")
public class VideoServerStreamStatusTO
{
    @Id
    @Column(name = "id", type = Types.BIGINT)
    private Long id;

    /**
     * Link to the id of the owning VideoServerStatusTO row; the field constructor does not set it.
     */
    @Column(name = "videoServerStatusId", type = Types.BIGINT)
    private Long videoServerStatusId;

    @Column(name = "streamName", type = Types.VARCHAR)
    private String streamName;

    /**
     * Boxed Long, so an unknown bit rate can be null; the column is BIGINT.
     */
    @Column(name = "bitRate", type = Types.BIGINT)
    private Long bitRate;

    /**
     * Boxed Boolean, so running can be null as well as true or false.
     */
    @Column(name = "running", type = Types.BOOLEAN)
    private Boolean running;

    public VideoServerStreamStatusTO()
    {
    }

    /**
     * Takes no parent id: videoServerStatusId is set to null explicitly and must be assigned
     * through setVideoServerStatusId.
     */
    public VideoServerStreamStatusTO(Long id, String streamName, Long bitRate, Boolean running)
    {
        this.id = id;
        this.videoServerStatusId = null;
        this.streamName = streamName;
        this.bitRate = bitRate;
        this.running = running;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public Long getVideoServerStatusId()
    {
        return videoServerStatusId;
    }

    public void setVideoServerStatusId(Long videoServerStatusId)
    {
        this.videoServerStatusId = videoServerStatusId;
    }

    public String getStreamName()
    {
        return streamName;
    }

    public void setStreamName(String streamName)
    {
        this.streamName = streamName;
    }

    public Long getBitRate()
    {
        return bitRate;
    }

    public void setBitRate(Long bitRate)
    {
        this.bitRate = bitRate;
    }

    public Boolean getRunning()
    {
        return running;
    }

    public void setRunning(Boolean running)
    {
        this.running = running;
    }

    @Override
    public boolean equals(Object other)
    {
        if ( !(other instanceof VideoServerStreamStatusTO)) return false;

        VideoServerStreamStatusTO castOther = (VideoServerStreamStatusTO) other;

        // Includes videoServerStatusId, so two entries that are equal before their parent ids are
        // set stop being equal once only one of them is given one.
        return new EqualsBuilder().append(id, castOther.id)
                                  .append(videoServerStatusId, castOther.videoServerStatusId)
                                  .append(streamName, castOther.streamName)
                                  .append(bitRate, castOther.bitRate)
                                  .append(running, castOther.running)
                                  .isEquals();
    }

    @Override
    public int hashCode()
    {
        // Uses the same fields as equals; since every field is mutable, changing one while the
        // object sits in a hash-based collection leaves it under a stale hash.
        return new HashCodeBuilder().append(id)
                                    .append(videoServerStatusId)
                                    .append(streamName)
                                    .append(bitRate)
                                    .append(running)
                                    .toHashCode();
    }

    @Override
    public String toString()
    {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).append("id", id)
                                                                        .append("videoServerStatusId", videoServerStatusId)
                                                                        .append("streamName", streamName)
                                                                        .append("bitRate", bitRate)
                                                                        .append("running", running)
                                                                        .toString();
    }
}
