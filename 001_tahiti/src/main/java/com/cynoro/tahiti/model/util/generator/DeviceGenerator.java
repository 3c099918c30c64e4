/*
 * Builds DeviceTO instances filled with random ids and prefixed random strings. Each call makes
 * its own Random, so separate calls share no state. One overload randomises every field and fixes
 * the class; the other lets the caller choose the room and class.
 */
package com.cynoro.tahiti.model.util.generator;

import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;

import java.util.Random;

public class DeviceGenerator {

	public static DeviceTO generateDeviceTO() {
		Random r = new Random();
		Long id = new Long(r.nextLong());
		String physicalId = new StringBuilder("physicalId-").append(r.nextInt()).toString();
		String roomId = new StringBuilder("roomId-").append(r.nextInt()).toString();
		String description = new StringBuilder("description-").append(r.nextInt()).toString();
		Long tagTreeNodeId = new Long(r.nextLong());
		// The no-argument overload always gives OTHER, so tests that need another class must use
		// the other overload.
		DeviceClass deviceClass = DeviceClass.OTHER;
		return new DeviceTO(id, physicalId, roomId, description, tagTreeNodeId, deviceClass);
	}

	/**
	 * The room and class pass through unchanged, so several devices can share one room; only the
	 * ids and texts are random.
	 */
	public static DeviceTO generateDeviceTO(String roomId, DeviceClass deviceClass) {
		Random r = new Random();
		Long id = new Long(r.nextLong());
		String physicalId = new StringBuilder("physicalId-").append(r.nextInt()).toString();
		String description = new StringBuilder("description-").append(r.nextInt()).toString();
		Long tagTreeNodeId = new Long(r.nextLong());
		return new DeviceTO(id, physicalId, roomId, description, tagTreeNodeId, deviceClass);
	}
}
