/*
 * Carries one master node: its ip and the Calendar of its last time, both set only in the
 * constructor. getLastTime returns the stored Calendar itself, so changes made to it show in this
 * object.
 */
package com.cynoro.tahiti.model.configuration.masternode.to;

import java.io.Serializable;
import java.util.Calendar;

public class MasterNodeTO implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String ip;
	private Calendar lastTime;
	

	public MasterNodeTO(String ip, Calendar lastTime) {
		
		this.ip = ip;
		this.lastTime = lastTime;
	}

	
	public String getIp() {
	
		return ip;
	}
	

	public Calendar getLastTime() {
		
		return lastTime;
	}
	
	@Override
	public String toString() {
		
		return new String(
			new StringBuilder()
				.append("Ip = ").append(ip)  
				.append(" | ")
				.append("lastTime = ").append(lastTime)
				.toString()
		);
	}
}
