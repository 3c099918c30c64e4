package com.cynoro.tahiti.http.controller.actions.external.util;

/**
 * Maps each supported streaming or web protocol to its default port, held as a string.
 */
public enum ProtocolEnum {
	
	 HTTP("80"),     
	 HTTPS("443"),
	 RTSP("554");

    private String port;
	 
    private ProtocolEnum(String port){
		 this.port = port;
	 }
	
	 public String getPort() {
        return port;
     }
	 
	 /**
	  * Looks up a constant by name ignoring case, so "https" gives HTTPS with port "443". Null or
	  * unknown names give null.
	  */
	 public static ProtocolEnum fromString(String name) {
	     if (name != null) {
	    	 name = name.toUpperCase();
	    	 for (ProtocolEnum b : ProtocolEnum.values()) {
	    		 if (name.equalsIgnoreCase(b.name())) {
	    			 return b;
	    	     }
	    	 }
	      }
	      return null;
	  }
}
