/*
 * Captures a configuration id, screen id and device class at construction so that a later
 * no-argument execute call can forward them unchanged to the delegate's screen lookup. The result
 * is returned as Object, so the caller must cast it back to PlugInScreenTO.
 */
package com.cynoro.tahiti.model.plugin.pluginfacade.cache.actions;

import com.cynoro.tahiti.model.plugin.pluginfacade.delegate.PlugInFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindPlugInScreenByPlugInConfigurationIdAndPlugInScreenIdAndStbTypeIdAction  
implements CacheProcessorAction {
	
    private PlugInFacadeDelegate delegate;
    
    private String plugInConfigurationId;
    private String plugInScreenId;
    /**
     * Held as a DeviceClass rather than a string despite its Id suffix, and passed straight
     * through.
     */
    private DeviceClass stbTypeId;
    
	public FindPlugInScreenByPlugInConfigurationIdAndPlugInScreenIdAndStbTypeIdAction(
			PlugInFacadeDelegate delegate, String plugInConfigurationId,
			String plugInScreenId, DeviceClass stbTypeId) {
		super();
		this.delegate = delegate;
		this.plugInConfigurationId = plugInConfigurationId;
		this.plugInScreenId = plugInScreenId;
		this.stbTypeId = stbTypeId;
	}

	public Object execute()
			throws InternalErrorException {
		return 	
    		delegate.findPlugInScreenByPlugInConfigurationIdAndPlugInScreenIdAndStbTypeId(
        			plugInConfigurationId, plugInScreenId, stbTypeId);
	}
    
}
