/*
 * Holds the status of one application on a video server, mapped to the VideoServerStatus table:
 * its name, connected-client count and last update time. It also carries two fields that the
 * mapping skips. The first constructor fills the stored ids and the stream list. The second
 * carries the server's name instead of ids and leaves id and videoServerId null. The stream list
 * and server name are held by reference and take part in equals, hashCode and toString along with
 * the columns.
 */
package com.cynoro.tahiti.model.configuration.videoserver.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;
import com.cynoro.util.utils.DateUtils;

import java.io.Serializable;
import java.sql.Types;
import java.util.Calendar;
import java.util.Collection;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@Table(name = "VideoServerStatus")
public class VideoServerStatusTO implements Serializable
{
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id", type = Types.BIGINT)
    private Long id;

    @Column(name = "videoServerId", type = Types.BIGINT)
    private Long videoServerId;

    @Column(name = "appName", type = Types.VARCHAR)
    private String appName;

    /**
     * Primitive int, so it is 0 rather than null when never set.
     */
    @Column(name = "connectedClients", type = Types.INTEGER)
    private int connectedClients;

    /**
     * Declared as a TIMESTAMP column but held as a Calendar, so the value also carries its
     * Calendar's time zone and settings.
     */
    @Column(name = "lastUpdate", type = Types.TIMESTAMP)
    private Calendar lastUpdate;

    //not for ORM mapping
    private String videoServerName;

    //not for ORM mapping
    private Collection<VideoServerStreamStatusTO> videoServerStreamStatusTOs;


    /**
     * All references start null and connectedClients starts at 0.
     */
    public VideoServerStatusTO()
    {
    }

    /**
     * Leaves videoServerName null; it can be filled in later through setVideoServerName.
     */
    public VideoServerStatusTO(Long id, Long videoServerId, String appName, int connectedClients, Calendar lastUpdate, Collection<VideoServerStreamStatusTO> videoServerStreamStatusTOs)
    {
        this.id = id;
        this.videoServerId = videoServerId;
        this.appName = appName;
        this.connectedClients = connectedClients;
        this.lastUpdate = lastUpdate;
        this.videoServerStreamStatusTOs = videoServerStreamStatusTOs;
    }


    /**
     * Builds a status identified by server name: id and videoServerId stay null, and of the two
     * only videoServerId has a setter.
     */
    public VideoServerStatusTO(String videoServerName, String appName, int connectedClients, Calendar lastUpdate, Collection<VideoServerStreamStatusTO> videoServerStreamStatusTOs)
    {
        this.videoServerName = videoServerName;
        this.appName = appName;
        this.connectedClients = connectedClients;
        this.lastUpdate = lastUpdate;
        this.videoServerStreamStatusTOs = videoServerStreamStatusTOs;
    }

    public Long getId()
    {
        return id;
    }

    public Long getVideoServerId() {
        return videoServerId;
    }

    public void setVideoServerId(Long videoServerId) {
        this.videoServerId = videoServerId;
    }

    public void setVideoServerName(String videoServerName)
    {
        this.videoServerName = videoServerName;
    }

    public String getAppName() {
        return appName;
    }

    public int getConnectedClients() {
        return connectedClients;
    }

    public Calendar getLastUpdate() {
        return lastUpdate;
    }

    public String getVideoServerName()
    {
        return videoServerName;
    }

    public Collection<VideoServerStreamStatusTO> getVideoServerStreamStatusTOs()
    {
        return videoServerStreamStatusTOs;
    }

    /**
     * Stores the given collection itself, not a copy, so later changes the caller makes to it show
     * through this object.
     */
    public void setVideoServerStreamStatusTOs(Collection<VideoServerStreamStatusTO> videoServerStreamStatusTOs)
    {
        this.videoServerStreamStatusTOs = videoServerStreamStatusTOs;
    }

    @Override
    public boolean equals(Object other)
    {
        if ( !(other instanceof VideoServerStatusTO)) return false;

        VideoServerStatusTO castOther = (VideoServerStatusTO) other;

        // Also compares the unmapped name and stream collection, so two objects for the same row
        // differ if one was built with the server name and the other with ids; Calendar equality
        // also depends on its settings, not just the instant.
        return new EqualsBuilder().append(id, castOther.id)
                                  .append(videoServerId, castOther.videoServerId)
                                  .append(appName, castOther.appName)
                                  .append(connectedClients, castOther.connectedClients)
                                  .append(lastUpdate, castOther.lastUpdate)
                                  .append(videoServerName, castOther.videoServerName)
                                  .append(videoServerStreamStatusTOs, castOther.videoServerStreamStatusTOs)
                                  .isEquals();
    }

    @Override
    public int hashCode()
    {
        // Covers the same seven fields as equals, so changing the stream collection or the server
        // name changes the hash.
        return new HashCodeBuilder().append(id)
                                    .append(videoServerId)
                                    .append(appName)
                                    .append(connectedClients)
                                    .append(lastUpdate)
                                    .append(videoServerName)
                                    .append(videoServerStreamStatusTOs)
                                    .toHashCode();
    }

    @Override
    public String toString()
    {
        // lastUpdate is printed through DateUtils rather than Calendar's own long toString; the
        // stream list prints through each element's toString.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).append("id", id)
                                                                        .append("videoServerId", videoServerId)
                                                                        .append("appName", appName)
                                                                        .append("connectedClients", connectedClients)
                                                                        .append("lastUpdate", DateUtils.toString(lastUpdate))
                                                                        .append("videoServerName", videoServerName)
                                                                        .append("videoServerStreamStatusTOs", videoServerStreamStatusTOs)
                                                                        .toString();
    }
}
