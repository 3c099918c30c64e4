/*
 * Lists the kinds of device, with predicates that group the set-top box kinds.
 */
package com.cynoro.tahiti.model.provisioning.deviceclass.to;

public enum DeviceClass {
	
	STBDUNE,
	STBHED,
	
	STBNETRANGE,
	STBGENERIC,
	
		
	IPHONE,
	SMARTPHONE,
	MOBILEPHONE,
	TABLET,
	
	PC,
	
	DIGITALSTROMSERVER,	
	
	CASACOM,
	
	OTHER;
	
	private static DeviceClass getDefault() {
		return OTHER;
	}
	
	public boolean isSTB() {
		return equals(STBDUNE) || equals(STBHED) || equals(STBNETRANGE) || equals(STBGENERIC);
	}
	
	public boolean isNomad(){
		return equals(STBDUNE) || equals(STBNETRANGE) || equals(STBGENERIC);
	}
	
	/**
	 * Maps a stored string to a constant. Null or an unknown name yields OTHER, and hed3_webkit
	 * yields STBHED. Any other string must match a constant name exactly, so "stbdune" gives
	 * OTHER.
	 */
	public static DeviceClass getValue(String value) {
		if(value == null) {
			return getDefault();
		}
		
		if(value.equals("hed3_webkit")) {
			return STBHED;
		}
		
		try {
			return DeviceClass.valueOf(value);
		} catch(IllegalArgumentException iae) {
			return getDefault();
		}
	}
}
