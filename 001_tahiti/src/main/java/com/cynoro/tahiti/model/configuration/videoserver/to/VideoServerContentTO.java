/*
 * Maps one row of the VideoServerContent table, linking a video server id to a content kind,
 * through annotations from the DAO package. Only the server link can change after construction.
 * Equality, hashing and text output use all three columns.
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

@Table(name = "VideoServerContent")
public class VideoServerContentTO implements Serializable
{
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id", type = Types.BIGINT)
    private Long id;    

    @Column(name = "videoServerId", type = Types.BIGINT)
    private Long videoServerId;

    /**
     * The enum is declared against a VARCHAR column, so it is stored as text rather than as a
     * number.
     */
    @Column(name = "videoServerContent", type = Types.VARCHAR)
    private VideoServerContent videoServerContent;

    /**
     * Leaves all three fields null.
     */
    public VideoServerContentTO()
    {
    }

    public VideoServerContentTO(Long id, Long videoServerId, VideoServerContent videoServerContent)
    {
        this.id = id;
        this.videoServerId = videoServerId;
        this.videoServerContent = videoServerContent;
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
     * This is the only setter, so a link built without its server id can be attached to one later;
     * the id and content kind stay as constructed.
     */
    public void setVideoServerId(Long videoServerId)
    {
        this.videoServerId = videoServerId;
    }

    public VideoServerContent getVideoServerContent()
    {
        return videoServerContent;
    }

    @Override
    public boolean equals(Object other)
    {
        if ( !(other instanceof VideoServerContentTO)) return false;

        VideoServerContentTO castOther = (VideoServerContentTO) other;

        return new EqualsBuilder().append(id, castOther.id)
                                  .append(videoServerId, castOther.videoServerId)
                                  .append(videoServerContent, castOther.videoServerContent)
                                  .isEquals();
    }

    @Override
    public int hashCode()
    {
        // Hashes the same three fields that equals compares, so changing videoServerId on an
        // object held in a HashSet leaves it under its old hash.
        return new HashCodeBuilder().append(id)
                                    .append(videoServerId)
                                    .append(videoServerContent)
                                    .toHashCode();
    }

    @Override
    public String toString()
    {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).append("id", id)
                                                                        .append("videoServerId", videoServerId)
                                                                        .append("videoServerContent", videoServerContent)
                                                                        .toString();
    }
}
