/*
 * Two start-over options whose string name matches the constant name; getValue maps a stored
 * string back to a constant, giving null when nothing matches or the input is null.
 */
package com.cynoro.tahiti.model.configuration.channeldata.to;

public enum NetPVRStartOverSupportType {
	DEACTIVATE("DEACTIVATE"), FREE_FOR_ALL("FREE_FOR_ALL");

	private String name = null;

	private NetPVRStartOverSupportType(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public static NetPVRStartOverSupportType getValue(String value) {
		NetPVRStartOverSupportType[] netPVRSOSTypes = NetPVRStartOverSupportType
				.values();
		for (int i = 0; i < netPVRSOSTypes.length; i++) {
			// The match is exact and case-sensitive; for example, "free_for_all" returns null.
			if (netPVRSOSTypes[i].getName().equals(value)) {
				return netPVRSOSTypes[i];
			}
		}
		return null;
	}
	
	public String toString() {
		return this.name;
	}
}
