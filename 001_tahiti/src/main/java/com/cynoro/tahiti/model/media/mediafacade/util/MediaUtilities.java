/*
 * Holds one shared MediaUtilities. A static initializer creates it when the class loads, and
 * setInstance can replace it. Its refreshCache refreshes the VoD cache first and then the channels
 * cache, each through its own singleton.
 */
package com.cynoro.tahiti.model.media.mediafacade.util;

import com.cynoro.tahiti.model.media.mediachannelsfacade.util.MediaChannelsUtils;
import com.cynoro.tahiti.model.media.mediavodfacade.util.MediaVoDUtils;

public class MediaUtilities {

	private static class MediaUtilitiesHolder {
		
		private static MediaUtilities INSTANCE = null;
		
	}
		
	static {
		
		MediaUtilitiesHolder.INSTANCE = new MediaUtilities();
		
	}
	
	private MediaUtilities() {
		super();
	}
	
	public static MediaUtilities getInstance() {
		
		// Rebuilds the instance if setInstance(null) was called earlier.
		if (MediaUtilitiesHolder.INSTANCE == null) {
			
			MediaUtilitiesHolder.INSTANCE = new MediaUtilities();
			
		}
		
		return MediaUtilitiesHolder.INSTANCE;
		
	}
	
	public static void setInstance(MediaUtilities instance) {
		
		MediaUtilitiesHolder.INSTANCE = instance;
		
	}
	
	public void refreshCache() {
		
		MediaVoDUtils.getInstance().refreshCache();
		MediaChannelsUtils.getInstance().refreshCache();
		
	}
	
}
