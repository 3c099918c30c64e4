package com.cynoro.tahiti.model.pvr.pvrtask.to;

import com.cynoro.tahiti.model.pvr.pvrtask.util.PVRStateEnum;
import com.cynoro.util.utils.DateUtils;

import java.io.Serializable;
import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Representation of the RecordingTask DTO used for web-service comunication.
 */
@XmlRootElement(name = "pvrtask")
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class PVRTaskTO implements Serializable {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Database persistent entity for this PVR task.
	 */
	@XmlElement(name = "id")
	private Long pvrTaskId;

	/**
	 * Digital Headend Id for this PVR task.
	 */
	@XmlElement(name = "internalId")
	private String pvrHEDId;

	/**
	 * Id of the account owner. This is not showed to the end-user device.
	 */
	@XmlTransient
	private Long accountId;

	/**
	 * End-user device which use the task.
	 */
	@XmlElement(name = "deviceId")
	private Long stbId;

	/**
	 * Start date and time of the task.
	 */
	private Calendar startTime;

	/**
	 * Finish date and time of the task.
	 */
	private Calendar finishTime;

	/**
	 * State of the PVR task.
	 */
	@XmlElement(name = "state")
	private PVRStateEnum pvrState;

	/**
	 * Description of the task.
	 */
	@XmlElement(name = "description")
	private String name;

	/**
	 * Channel related to the PVR task.
	 */
	@XmlElement(name = "name")
	private String channelName;

	/**
	 * Tester observation about anything related to the PVR task.
	 */
	private String observation;

	/**
	 * If this task has been archived because it was done or tried to record or
	 * not.
	 */
	private Boolean archived;

	/**
	 * Name of the file with data about this task.
	 */
	private String fileName;

	/**
	 * If this PVR task has been sent to the end-user device.
	 */
	@XmlTransient
	private boolean sentToDevice;

	/**
	 * Constructor.
	 */
	public PVRTaskTO() {
		// JAXB builds subclasses through their no-argument constructors, and each of them calls
		// this one.
		super();
	}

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
	public PVRTaskTO(Long pvrTaskId, String pvrHEDId, Long acountId,
			Long stbId, Calendar startTime, Calendar finishTime,
			PVRStateEnum pvrState, String name, String observation,
			Boolean archived, String fileName, String channelName,
			boolean sentToDevice) {
		super();
		// With field access, the fields rather than the getters decide the XML. accountId and
		// sentToDevice are never written out. The name field goes out as <description> and
		// channelName goes out as <name>. Fields without an annotation use their own field names
		// as element names.
		this.pvrTaskId = pvrTaskId;
		this.pvrHEDId = pvrHEDId;
		this.accountId = acountId;
		this.stbId = stbId;
		// Both Calendars are stored as given, with no copy made. If a caller changes one
		// afterwards, the task's times, equality and hash code change with it.
		this.startTime = startTime;
		this.finishTime = finishTime;
		this.pvrState = pvrState;
		this.name = name;
		this.observation = observation;
		this.archived = archived;
		this.fileName = fileName;
		this.channelName = channelName;
		this.sentToDevice = sentToDevice;
	}

	/**
	 * Getter for the attribute pvrTaskId.
	 * 
	 * @return Value of the attribute pvrTaskId.
	 */
	public Long getPvrTaskId() {
		return pvrTaskId;
	}

	/**
	 * Setter for the attribute pvrTaskId.
	 * 
	 * @param pvrTaskId
	 *            Value for the attribute pvrTaskId.
	 */
	public void setPvrTaskId(Long pvrTaskId) {
		this.pvrTaskId = pvrTaskId;
	}

	/**
	 * Getter for the attribute pvrHEDId.
	 * 
	 * @return Value of the attribute pvrHEDId.
	 */
	public String getPvrHEDId() {
		return pvrHEDId;
	}

	/**
	 * Setter for the attribute pvrHEDId.
	 * 
	 * @param pvrHEDId
	 *            Value for the attribute pvrHEDId.
	 */
	public void setPvrHEDId(String pvrHEDId) {
		this.pvrHEDId = pvrHEDId;
	}

	/**
	 * Getter for the attribute accountId.
	 * 
	 * @return Value of the attribute accountId.
	 */
	public Long getAccountId() {
		return accountId;
	}

	/**
	 * Setter for the attribute accountId.
	 * 
	 * @param accountId
	 *            Value for the attribute accountId.
	 */
	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	/**
	 * Getter for the attribute stbId.
	 * 
	 * @return Value of the attribute stbId.
	 */
	public Long getStbId() {
		return stbId;
	}

	/**
	 * Setter for the attribute stbId.
	 * 
	 * @param stbId
	 *            Value for the attribute stbId.
	 */
	public void setStbId(Long stbId) {
		this.stbId = stbId;
	}

	/**
	 * Getter for the attribute startTime.
	 * 
	 * @return Value of the attribute startTime.
	 */
	public Calendar getStartTime() {
		return startTime;
	}

	/**
	 * Setter for the attribute startTime.
	 * 
	 * @param startTime
	 *            Value for the attribute startTime.
	 */
	public void setStartTime(Calendar startTime) {
		this.startTime = startTime;
	}

	/**
	 * Getter for the attribute finishTime.
	 * 
	 * @return Value of the attribute finishTime.
	 */
	public Calendar getFinishTime() {
		return finishTime;
	}

	/**
	 * Setter for the attribute finishTime.
	 * 
	 * @param finishTime
	 *            Value for the attribute finishTime.
	 */
	public void setFinishTime(Calendar finishTime) {
		this.finishTime = finishTime;
	}

	/**
	 * Getter for the attribute pvrState.
	 * 
	 * @return Value of the attribute pvrState.
	 */
	public PVRStateEnum getPvrState() {
		return pvrState;
	}

	/**
	 * Setter for the attribute pvrState.
	 * 
	 * @param pvrState
	 *            Value for the attribute pvrState.
	 */
	public void setPvrState(PVRStateEnum pvrState) {
		this.pvrState = pvrState;
	}

	/**
	 * Getter for the attribute name.
	 * 
	 * @return Value of the attribute name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Setter for the attribute name.
	 * 
	 * @param name
	 *            Value for the attribute name.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Getter for the attribute channelName.
	 * 
	 * @return Value of the attribute channelName.
	 */
	public String getChannelName() {
		return channelName;
	}

	/**
	 * Setter for the attribute channelName.
	 * 
	 * @param channelName
	 *            Value for the attribute channelName.
	 */
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	/**
	 * Getter for the attribute observation.
	 * 
	 * @return Value of the attribute observation.
	 */
	public String getObservation() {
		return observation;
	}

	/**
	 * Setter for the attribute observation.
	 * 
	 * @param observation
	 *            Value for the attribute observation.
	 */
	public void setObservation(String observation) {
		this.observation = observation;
	}

	/**
	 * Getter for the attribute archived.
	 * 
	 * @return Value of the attribute archived.
	 */
	public Boolean getArchived() {
		return archived;
	}

	/**
	 * Setter for the attribute archived.
	 * 
	 * @param archived
	 *            Value for the attribute archived.
	 */
	public void setArchived(Boolean archived) {
		this.archived = archived;
	}

	/**
	 * Getter for the attribute fileName.
	 * 
	 * @return Value of the attribute fileName.
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * Setter for the attribute fileName.
	 * 
	 * @param fileName
	 *            Value for the attribute fileName.
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Getter for the attribute sentToDevice.
	 * 
	 * @return The value of the attribute sentToDevice.
	 */
	public boolean getSentToDevice() {
		return sentToDevice;
	}

	/**
	 * Setter for the attribute sentToDevice.
	 * 
	 * @param sentToDevice
	 *            Value for the attribute sentToDevice.
	 */
	public void setSentToDevice(boolean sentToDevice) {
		this.sentToDevice = sentToDevice;
	}

	/**
	 * Get the type of the recording task.
	 * 
	 * @return The type of this recording task.
	 */
	public abstract PVRTaskType getPvrTaskType();

	/**
	 * Overrides the {@link org.apache.commons.lang.builder.ToStringBuilder}
	 * method by adding its posible children attributes.
	 */
	public String toString() {
		// The epoch milliseconds are added only when a time is set. For example, a start one
		// second after the epoch gets " - ms: 1000", and a null time gets no suffix. accountId and
		// sentToDevice appear here even though the XML leaves them out.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("pvrTaskId", this.pvrTaskId)
				.append("pvrHEDId", this.pvrHEDId)
				.append("accountId", this.accountId)
				.append("stbId", this.stbId)
				.append("startTime",
						DateUtils.toString(startTime)
								+ (startTime != null ? " - ms: "
										+ startTime.getTimeInMillis() : ""))
				.append("finishTime",
						DateUtils.toString(finishTime)
								+ (finishTime != null ? " - ms: "
										+ finishTime.getTimeInMillis() : ""))
				.append("pvrState", this.pvrState).append("name", this.name)
				.append("observation", this.observation)
				.append("archived", this.archived)
				.append("fileName", this.fileName)
				.append("channelName", this.channelName)
				.append("sentToDevice", this.sentToDevice).toString();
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
		// null fails this check, so equals(null) returns false. Only an object of the same class passes it.
		if (object == null || object.getClass() != this.getClass()) {
			return false;
		}
		PVRTaskTO castOther = (PVRTaskTO) object;
		// Calendar equality requires the same instant and the same calendar settings, including
		// the time zone. So the same moment held in two different zones does not match.
		return new EqualsBuilder().append(this.pvrTaskId, castOther.pvrTaskId)
				.append(this.pvrHEDId, castOther.pvrHEDId)
				.append(this.accountId, castOther.accountId)
				.append(this.stbId, castOther.stbId)
				.append(this.startTime, castOther.startTime)
				.append(this.finishTime, castOther.finishTime)
				.append(this.pvrState, castOther.pvrState)
				.append(this.name, castOther.name)
				.append(this.observation, castOther.observation)
				.append(this.archived, castOther.archived)
				.append(this.fileName, castOther.fileName)
				.append(this.channelName, castOther.channelName)
				.append(this.sentToDevice, castOther.sentToDevice).isEquals();
	}

	/**
	 * Overrides the {@link org.apache.commons.lang.builder.HashCodeBuilder}
	 * method by adding its posible children attributes.
	 * 
	 * @return Return a hash code for this object.
	 */
	public int hashCode() {
		// This hashes every field that equals compares, in the same order, including sentToDevice.
		return new HashCodeBuilder().append(this.pvrTaskId)
				.append(this.pvrHEDId).append(this.accountId)
				.append(this.stbId).append(this.startTime)
				.append(this.finishTime).append(this.pvrState)
				.append(this.name).append(this.observation)
				.append(this.archived).append(this.fileName)
				.append(this.channelName).append(this.sentToDevice)
				.toHashCode();
	}

}
