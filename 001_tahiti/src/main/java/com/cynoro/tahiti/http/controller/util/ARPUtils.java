/*
 * Resolves an IP address to a MAC address by running the system arp command, caching each result
 * per address in a shared MapCache. A lookup reads the cache first. On a miss or an expired entry
 * it probes the host, runs "arp -n", scans the output line by line and stores whatever it found,
 * null included, before returning it.
 */
package com.cynoro.tahiti.http.controller.util;

import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.cache.DummyTimestampTO;
import com.cynoro.util.cache.ExpiredDataTimestampException;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.exceptions.InstanceNotFoundException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

public class ARPUtils {
	
	/**
	 * Keyed by the IP string, with one timestamped wrapper per address; its size and timeout come
	 * from the Constants values.
	 */
	private MapCache<String> macAddressMap = new MapCache<String>(
			"ARPUtils/macAddressMap", Constants.NUM_DEVICES_PER_SERVER,
			Constants.CACHE_TIMEOUT);

	
	private static class ARPUtilsHolder {
		private static ARPUtils INSTANCE = null;
	}

	static {
		// The outer class's static initializer builds this instance, so getInstance returns the
		// same one to every caller.
		ARPUtilsHolder.INSTANCE = new ARPUtils();
	}
	
	public static ARPUtils getInstance() {
		return ARPUtilsHolder.INSTANCE;
	}
	
	private ARPUtils() {
	}

	
	public String getMacAddress(String ipAddress) 
			throws InstanceNotFoundException {
		
		String key = ipAddress;
		DummyTimestampTO<String> dummyTimestampTO = null;
		boolean renewData = false;
		
		// obtenemos el dato de la caché
		try {
			dummyTimestampTO = macAddressMap.get(key);
		} catch (InstanceNotFoundException e) {
			renewData = true;
		} catch (ExpiredDataTimestampException e) {
			// Keeps the stale wrapper; the renewal below replaces it.
			dummyTimestampTO = (DummyTimestampTO<String>) e.getData();
			renewData = true;
		}
		
		// nos piden renovar el dato
		if (renewData) {
			String macAddress = null;
			Process process = null;
			try {
				// The probe runs first and its outcome is ignored, so arp runs whether or not the
				// host answered.
				ping(ipAddress);
				process = Runtime.getRuntime().exec(new String[] {"arp", "-n", ipAddress});
				InputStream inputStream = process.getInputStream();
				BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
				String line = null;
				while ((line = br.readLine()) != null) {
					// The first line holding a MAC-shaped token wins, and later lines are not
					// read.
					macAddress = parseMacAddress(line);
					if (macAddress != null) break;		
				}

			} catch (IOException e) {
				macAddress = null;
			} finally {
				// Closing all three streams and destroying the process frees the child's resources
				// even when reading failed.
				if (process != null) {
					try {
						process.getInputStream().close();
						process.getOutputStream().close();
						process.getErrorStream().close();
					} catch (IOException e) {
					}
					process.destroy();
				}
			}

			// After a renewal the wrapper is never null, so a failed lookup is cached and returned
			// as null until the entry expires.
			dummyTimestampTO = new DummyTimestampTO<String>(macAddress);
			macAddressMap.put(key, dummyTimestampTO);
		}
		
		// devolvemos el dato
		if (dummyTimestampTO != null) {
			return dummyTimestampTO.getData();
		} else {
	   		throw new InstanceNotFoundException(ipAddress, String.class.getName());
	   	}
	}
	
	private void ping(String ipAddress) {
	    try {
	        InetAddress address = InetAddress.getByName(ipAddress);
	        @SuppressWarnings("unused")
	        boolean reachable = address.isReachable(3000);
	    } catch (UnknownHostException e) {
	    } catch (IOException e) {
	    }
	}
	
	private String parseMacAddress(String arpOutput) {
		
		StringTokenizer st = new StringTokenizer(arpOutput, " ");
		String token = null;
		while (st.hasMoreTokens()) {
			token = st.nextToken();
			if (isValidMacAddress(token)) return token;
		}
		return null;
	}
	
	/**
	 * Accepts a token of exactly 17 characters that splits on colons into six parts, as
	 * "00:1a:2b:3c:4d:5e" does; "ether" or an IPv4 address fails.
	 */
	private boolean isValidMacAddress(String macAddress) {
		StringTokenizer st = new StringTokenizer(macAddress, ":");
		if (st.countTokens() == 6 && macAddress.length() == 17) {
			return true;
		}
		return false;
	}
}
