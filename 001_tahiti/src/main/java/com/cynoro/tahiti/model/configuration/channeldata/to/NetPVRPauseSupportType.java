/*
 * Two pause options whose stored name equals the constant's own name; getValue turns a stored
 * string back into a constant and returns null for unknown or null input.
 */
package com.cynoro.tahiti.model.configuration.channeldata.to;

public enum NetPVRPauseSupportType {
	NOT_ALLOW("NOT_ALLOW"), ONLY_FORWARD("ONLY_FORWARD");

	private String name = null;

	private NetPVRPauseSupportType(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public static NetPVRPauseSupportType getValue(String value) {
		NetPVRPauseSupportType[] netPVRPSTypes = NetPVRPauseSupportType
				.values();
		for (int i = 0; i < netPVRPSTypes.length; i++) {
			// The comparison is exact and case-sensitive, so "only_forward" yields null.
			if (netPVRPSTypes[i].getName().equals(value)) {
				return netPVRPSTypes[i];
			}
		}
		return null;
	}

	public String toString() {
		return this.name;
	}

}
