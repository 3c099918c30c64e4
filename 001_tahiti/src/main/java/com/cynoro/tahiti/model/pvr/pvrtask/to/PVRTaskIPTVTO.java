package com.cynoro.tahiti.model.pvr.pvrtask.to;

import com.cynoro.tahiti.model.pvr.pvrtask.util.PVRStateEnum;
import com.cynoro.tahiti.model.util.adapters.PVRTaskIPTVAdapter;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Represents a {@link PVRTask} with a defined channel.
 * 
 */
@XmlRootElement(name = "pvrtask")
public class PVRTaskIPTVTO extends PVRTaskTO {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * IP Channel.
	 */
	@XmlJavaTypeAdapter(value = PVRTaskIPTVAdapter.class)
	@XmlElement(name = "channel")
	private String vodkatvChannelId;

	/**
	 * Constructor.
	 * 
	 * @param pvrTaskId
	 *            Database presistent entity id for this task.
	 * @param pvrHEDId
	 *            Digital Headend System id for this task.
	 * @param acountId
	 *            The account which owns this task.
	 * @param stbId
	 *            The end-user device id which owns this task.
	 * @param vodkatvChannelId
	 *            The TV Channel VODKATV id to be recorded by this task.
	 * @param startTime
	 *            {@link Calendar} containing the start date and time of this
	 *            PVR task.
	 * @param finishTime
	 *            {@link Calendar} containing the end date and time of this
	 *            recording task.
	 * @param pvrState
	 *            State of the PVR task.
	 * @param name
	 *            Description of the task.
	 * @param observation
	 *            Tester observation about anything related to the PVR task
	 *            (could be anything to be tested like duplicated tasks).
	 * @param archived
	 *            Wether this task is archived (done or error) or is a future
	 *            recording.
	 * @param fileName
	 *            Name of the generated file with data about the task.
	 * @param channelName
	 *            Name of the TV channel.
	 * @param sentToDevice
	 *            If this {@link PVRTask} has been sent to the end-user device.
	 */
	public PVRTaskIPTVTO(Long pvrTaskId, String pvrHEDId, Long acountId,
			Long stbId, String vodkatvChannelId, Calendar startTime,
			Calendar finishTime, PVRStateEnum pvrState, String name,
			String observation, Boolean archived, String fileName,
			String channelName, boolean sentToDevice) {
		super(pvrTaskId, pvrHEDId, acountId, stbId, startTime, finishTime,
				pvrState, name, observation, archived, fileName, channelName,
				sentToDevice);
		// The IPTV channel id lives only in this subclass. It is written as <channel>, the same
		// element name the DTV task uses, but it goes through PVRTaskIPTVAdapter.
		this.vodkatvChannelId = vodkatvChannelId;
	}

	/**
	 * Empty constructor for class creation.
	 */
	public PVRTaskIPTVTO() {
		// JAXB needs this no-argument constructor to create the object before it fills in the
		// fields.
		super();
	}

	@Override
	public PVRTaskType getPvrTaskType() {
		// Each subclass returns its own fixed value, so callers can tell an IPTV task from a DTV
		// or dummy task without using instanceof.
		return PVRTaskType.IPTV;
	}

	/**
	 * Getter for the attribute vodkatvChannelId.
	 * 
	 * @return Value of the attribute vodkatvChannelId.
	 */
	public String getVodkatvChannelId() {
		return vodkatvChannelId;
	}

	/**
	 * Setter for the attribute vodkatvChannelId.
	 * 
	 * @param vodkatvChannelId
	 *            Value for the attribute vodkatvChannelId.
	 */
	public void setVodkatvChannelId(String vodkatvChannelId) {
		this.vodkatvChannelId = vodkatvChannelId;
	}

	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		// The output puts the vodkatvChannelId block first and the base class block after it, so
		// it holds two multi-line sections.
		ToStringBuilder toStringBuilder = new ToStringBuilder(this,
				ToStringStyle.MULTI_LINE_STYLE).append("vodkatvChannelId",
				this.vodkatvChannelId);
		stringBuilder.append(toStringBuilder.toString());
		return stringBuilder.append(super.toString()).toString();
	}

	/**
	 * Overrides the {@link org.apache.commons.lang.builder.EqualsBuilder}
	 * method by adding its posible children attributes.
	 * 
	 * @param object
	 *            Object to be compared with this one.
	 * @return If this object and the other object are equals.
	 */
	public boolean equals(final Object object) {
		// This returns false for null and for any DTV or dummy task, even when every shared field
		// matches.
		if (!(object instanceof PVRTaskIPTVTO)) {
			return false;
		}
		PVRTaskIPTVTO castOther = (PVRTaskIPTVTO) object;
		EqualsBuilder equalsBuilder = new EqualsBuilder().append(
				this.vodkatvChannelId, castOther.vodkatvChannelId);
		// The IPTV channel ids must match, and so must every base field, including sentToDevice.
		if (equalsBuilder.isEquals() && super.equals(object)) {
			return true;
		}
		return false;
	}

	/**
	 * Overrides the {@link org.apache.commons.lang.builder.HashCodeBuilder}
	 * method by adding its posible children attributes.
	 * 
	 * @return Return a hash code for this object.
	 */
	public int hashCode() {
		// Base fields are hashed through their getters rather than by calling super.hashCode().
		// sentToDevice is not hashed, so tasks that differ only in that flag share a hash code.
		// Equal tasks still always hash alike.
		return new HashCodeBuilder().append(this.vodkatvChannelId)
				.append(this.getPvrTaskId()).append(this.getPvrHEDId())
				.append(this.getAccountId()).append(this.getStbId())
				.append(this.getStartTime()).append(this.getFinishTime())
				.append(this.getPvrState()).append(this.getName())
				.append(this.getObservation()).append(this.getArchived())
				.append(this.getFileName()).append(this.getChannelName())
				.toHashCode();
	}

}
