/*
 * Names the places EPG data can come from, each constant holding a separate name string.
 */
package com.cynoro.tahiti.http.controller.actions.external.util;

public enum EpgSourceEnum {  
	METADATA_SERVER("BALI"),  
	EPG_SERVER("COUCH_DB");
	
	private String name;
	
	private EpgSourceEnum(String name){
		this.name = name;
	}
	
	public String getName() {
        return name;
    }
	
	/**
	 * Matches the held name, not the constant name, ignoring case: "bali" gives METADATA_SERVER.
	 * Null or an unknown text gives null.
	 */
	public static EpgSourceEnum fromString(String text) {
	    if (text != null) {
	      for (EpgSourceEnum  b : EpgSourceEnum.values()) {
	    	  if (text.equalsIgnoreCase(b.getName())) {
	    		  return b;
	    	  }
	      }
	    }
	    return null;
	  }
	
	public static void main(String[] args) {
		System.out.println(EpgSourceEnum.EPG_SERVER.toString());
		System.out.println(EpgSourceEnum.fromString("BALI"));
		System.out.println(EpgSourceEnum.valueOf("METADATA_SERVER"));
	}
}
