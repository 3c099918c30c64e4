/*
 * Carries one video server group between the database, the DAO and XML. The annotated fields map
 * to the VideoServerGroup table, while the server collection has no column and is filled by the
 * DAO from the link table. JAXB binds the fields directly, and equality and hashing cover all five
 * fields, server membership included.
 */
package com.cynoro.tahiti.model.configuration.videoservergroup.to;

import com.cynoro.tahiti.model.configuration.videoserver.to.VideoServerTO;
import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@Table(name = "VideoServerGroup")
@XmlAccessorType(XmlAccessType.FIELD)
public class VideoServerGroupTO implements Serializable
{

    private static final long serialVersionUID = 1L;

    public VideoServerGroupTO()
    {
    }

    /**
     * The server collection is kept by reference, so later changes the caller makes to it show up
     * in this object.
     */
    public VideoServerGroupTO(Long videoServerGroupId, String appName, String storage, VideoServerGroupType type,
            Collection<VideoServerTO> videoServerTOs)
    {

        this.id = videoServerGroupId;
        this.appName = appName;
        this.storage = storage;
        this.type = type;
        this.videoServerTOs = videoServerTOs;
    }

    public Long getId()
    {

        return id;
    }

    public void setId(Long id)
    {

        this.id = id;
    }

    public String getAppName()
    {

        return appName;
    }

    public void setAppName(String appName)
    {

        this.appName = appName;
    }

    public String getStorage()
    {

        return storage;
    }

    public void setStorage(String storage)
    {

        this.storage = storage;
    }

    public VideoServerGroupType getType()
    {

        return type;
    }

    public void setType(VideoServerGroupType type)
    {

        this.type = type;
    }

    public Collection<VideoServerTO> getVideoServerTOs()
    {

        return videoServerTOs;
    }

    public void setVideoServerTOs(Collection<VideoServerTO> videoServerTOs)
    {

        this.videoServerTOs = videoServerTOs;
    }

    /**
     * Two groups with the same id but different server lists are not equal, since the collection
     * is compared too.
     */
    @Override
    public boolean equals(Object other)
    {

        if (!(other instanceof VideoServerGroupTO))
        {
            return false;
        }

        VideoServerGroupTO castOther = (VideoServerGroupTO) other;

        return new EqualsBuilder().append(id, castOther.id).append(appName, castOther.appName)
                .append(storage, castOther.storage).append(type, castOther.type)
                .append(videoServerTOs, castOther.videoServerTOs).isEquals();
    }

    /**
     * Built from the same fields as equals; changing any field, including the server collection,
     * changes the hash, so an instance held in a hash-based set or map should not be mutated.
     */
    @Override
    public int hashCode()
    {

        return new HashCodeBuilder().append(this.id).append(this.appName).append(this.storage).append(this.type)
                .append(this.videoServerTOs).toHashCode();
    }

    @Override
    public String toString()
    {

        // appendSuper adds Object's default text (class name and identity hash) ahead of the field
        // values.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
                .append("id", this.id).append("appName", this.appName).append("storage", this.storage)
                .append("type", this.type).append("videoServerTOs", this.videoServerTOs).toString();
    }

    /**
     * Marked as the key the generic DAO uses for findById, update and remove.
     */
    @Id
    @Column(name = "id", type = Types.BIGINT)
    private Long id;

    @Column(name = "appName", type = Types.VARCHAR)
    private String appName;

    @Column(name = "storage", type = Types.VARCHAR)
    private String storage;

    /**
     * Stored in a VARCHAR column and searched by findByType under the attribute name "type".
     */
    @Column(name = "type", type = Types.VARCHAR)
    private VideoServerGroupType type;

    /**
     * Has no Column annotation, so it is not part of the group row; in XML it is written as a
     * videoServers element wrapping one videoServer element per entry.
     */
    @XmlElementWrapper(name = "videoServers")
    @XmlElement(name = "videoServer")
    private Collection<VideoServerTO> videoServerTOs;

}
