/*
 * Holds one streaming server action row: the server and application it targets, the stream, the
 * kind of action and when it was created. Column annotations map each field onto the
 * VideoServerAction table, and value equality, hashing and text output all cover every field.
 */
package com.cynoro.tahiti.model.configuration.videoserveraction.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;
import com.cynoro.util.utils.DateUtils;

import java.io.Serializable;
import java.sql.Types;
import java.util.Calendar;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Suggested information to persist all the actions performed by the streaming servers.
 */
@Table(name="VideoServerAction")
public class VideoServerActionTO implements Serializable {
	
	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	/**
	 * Primary key, marked by the Id annotation and stored as BIGINT.
	 */
	@Id @Column(name="id", type=Types.BIGINT)
	private Long id;

	/**
	 * With appName, one of the two columns the DAO filters on when it looks up a server's actions.
	 */
	@Column(name="videoServerId", type=Types.BIGINT)
	private Long videoServerId;

	@Column(name="appName", type=Types.VARCHAR)
	private String appName;

	@Column(name="streamName", type=Types.VARCHAR)
	private String streamName;

	/**
	 * Enum kept in a VARCHAR column; RELOAD is the only value the enum defines.
	 */
	@Column(name="action", type=Types.VARCHAR)
	private VideoServerActionEnum action;
	
	/**
	 * Timestamp column the DAO sorts on so actions come back oldest first.
	 */
	@Column(name="creationDate", type=Types.TIMESTAMP)
	private Calendar creationDate;
	
	/**
	 * There are no setters, so this constructor leaves every field null and only the full
	 * constructor can set values.
	 */
	public VideoServerActionTO() {}

	public VideoServerActionTO(Long id, Long videoServerId, String appName,
			String streamName, VideoServerActionEnum action,
			Calendar creationDate) {
		this.id = id;
		this.videoServerId = videoServerId;
		this.appName = appName;
		this.streamName = streamName;
		this.action = action;
		this.creationDate = creationDate;
	}

	public Long getId() {
		return id;
	}

	public Long getVideoServerId() {
		return videoServerId;
	}


	public String getAppName() {
		return appName;
	}

	public String getStreamName() {
		return streamName;
	}

	public VideoServerActionEnum getAction() {
		return action;
	}

	public Calendar getCreationDate() {
		return creationDate;
	}

	/**
	 * Equal only when all six fields match, id included, so a copy with a null id is not equal to
	 * the same action once it carries an id.
	 */
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof VideoServerActionTO)) {
			return false;
		}
		VideoServerActionTO castOther = (VideoServerActionTO) other;
		return new EqualsBuilder().append(id, castOther.id)
		.append(videoServerId, castOther.videoServerId)
		.append(appName, castOther.appName)
		.append(streamName, castOther.streamName)
		.append(action, castOther.action)
		.append(creationDate, castOther.creationDate)
		.isEquals();
	}

	/**
	 * Hashes the same six fields as equals, so equal instances always give the same hash code.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(id).append(videoServerId)
		.append(appName).append(streamName).append(action)
		.append(creationDate)
		.toHashCode();
	}

	/**
	 * Multi-line output; the creation date is formatted through DateUtils instead of Calendar's
	 * own toString.
	 */
	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
		.append("id", id)
		.append("videoServerId", videoServerId)
		.append("appName", appName)
		.append("streamName", streamName)
		.append("action", action)
		.append("creationDate", DateUtils.toString(creationDate)).toString();
	}

}
