package com.cynoro.tahiti.model.pvr.pvrtask.to;

import com.cynoro.tahiti.model.pvr.pvrtask.util.PVRStateEnum;

import java.util.Calendar;

/**
 * Representation of a PVRTask with no program selected.
 * 
 * 
 */
public class PVRTaskDummyTO extends PVRTaskTO {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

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
	public PVRTaskDummyTO(Long pvrTaskId, String pvrHEDId, Long acountId,
			Long stbId, Calendar startTime, Calendar finishTime,
			PVRStateEnum pvrState, String name, String observation,
			Boolean archived, String fileName, String channelName,
			boolean sentToDevice) {
		// No channel id is kept for a dummy task. Equality, hashing and toString all come from the
		// base class unchanged.
		super(pvrTaskId, pvrHEDId, acountId, stbId, startTime, finishTime,
				pvrState, name, observation, archived, fileName, channelName,
				sentToDevice);
	}

	/**
	 * Empty constructor for class creation.
	 */
	public PVRTaskDummyTO() {
		// JAXB needs this no-argument constructor to create the object before it fills in the
		// fields.
		super();
	}

	@Override
	public PVRTaskType getPvrTaskType() {
		// This tags tasks that have no program selected. The DTV and IPTV subclasses return their
		// own values.
		return PVRTaskType.DUMMY;
	}

}
