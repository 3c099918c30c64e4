package com.cynoro.tahiti.model.util.url;

public class URLUtils {
	/**
	 * Cuts at the last colon, e.g. "host:8080" gives "host"; input without a colon is returned as
	 * is, null gives null.
	 */
	public static String getHost(String url){
		if (url !=null) {
			if (url.lastIndexOf(":")!= -1) {
				return url.substring(0,url.lastIndexOf(":"));
			}else{
				return url;
			}
		}else{
			return null;
		}
	}
	
	/**
	 * Takes everything after the last colon, so "host:8080" gives 8080; a non-numeric tail throws
	 * NumberFormatException.
	 */
	public static Integer getPort(String url,Integer defaultPort){
		if (url !=null) {
			//si no hay port, se coge el puerto por defecto.
			if (!url.contains(":")){
				return defaultPort;
			}else{
				return new Integer(Integer.parseInt(url.substring(url.lastIndexOf(":")+1)));
			}
		}else{
			return null;
		}
	}
	
	/**
	 * Without "://" the whole input is returned, not null.
	 */
	public static String getProtocol(String url){
		if (url !=null) {
			if(url.lastIndexOf("://")!=-1){
				return url.substring(0, url.indexOf("://"));
			}else{
				return url;
			}
		}else{
			return null;
		}
	}
	
	public static String getURL(String host, Integer port){
		String url = host;
		// Missing parts are dropped: null port gives the host alone, null host gives ":port", both
		// null gives null.
		if (host == null || port == null) {

			if (host != null) {
				url = host;
			}
			if(host == null && port != null){
				url = ":" + port.toString();
			}
			
			return url;
		}
		
		url += ":" + port.toString();
		return url;
	}
	
	public static String getURL(String host, Long port){
		String url = host;
		if (host == null || port == null) {

			if (host != null) {
				url = host;
			}

			if(host == null && port != null){
				url = ":" + port.toString();
			}
			
			return url;
		}
		
		url += ":" + port.toString();
		return url;
	}
	
	//
	//Sin host ni port se devuelve solo "protocol://", 
	//de esta manera sabrías que el protocolo está bien pero faltaría indicar host:port.
	//
	public static String getURL(String protocol, String host,Integer port){
		String url = host;
		if (protocol != null) {
			if(host == null && port == null){
				//cuando no hay host ni port... al menos que me devuelva el protocol://
				url = protocol + "://";
			}else if((host != null && port == null)){
				//cuando hay host pero no port... al menos que me devuelva el protocol://host
				url = protocol + "://" +host;
			}else if((port != null && host == null)){
				//cuando hay port y no hay host...
				url = protocol + "://" + ":" + port;
			}else{
				//cuando hay host y port....
				url = protocol + "://" + getURL(host,port);
			}
		}else{
			url = getURL(host,port);
		}
		
		return url;
	}
	
	/**
	 * Same rules as the Integer variant.
	 */
	public static String getURL(String protocol,String host, Long port){
		String url = host;
		if (protocol != null) {
			if(host == null && port == null){
				//cuando no hay host ni port... al menos que me devuelva el protocol://
				url = protocol + "://";
			}else if((host != null && port == null)){
				//cuando hay host pero no port... al menos que me devuelva el protocol://host
				url = protocol + "://" +host;
			}else if((port != null && host == null)){
				//cuando hay port y no hay host...
				url = protocol + "://" + ":" + port;
			}else{
				//cuando hay host y port....
				url = protocol + "://" + getURL(host,port);
			}
		}else{
			url = getURL(host,port);
		}
		
		return url;
	}
}
