package com.cynoro.tahiti.model.business.desktoparea.to;

public enum DesktopAreaType {
	reserved, 

	user;

	/**
	 * Checks if the DesktopAreaType contains a String
	 * 
	 * @param inType
	 * @return true if contains, false otherwise
	 */
	public static boolean contains(String inType) {

		try {
			// valueOf matches constant names exactly; null or unknown names throw, giving false.
			DesktopAreaType.valueOf(inType);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
