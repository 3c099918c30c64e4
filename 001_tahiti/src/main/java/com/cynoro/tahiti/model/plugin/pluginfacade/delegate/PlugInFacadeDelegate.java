package com.cynoro.tahiti.model.plugin.pluginfacade.delegate;

import com.cynoro.tahiti.model.plugin.pluginconfiguration.to.PlugInConfigurationTO;
import com.cynoro.tahiti.model.plugin.pluginscreen.to.PlugInScreenTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

/**
 * Operations on plug-in configurations and screens. The factory returns a plain implementation
 * wrapped in a cache implementation, so callers should obtain instances through it. Lookups by
 * configuration id or application id throw InstanceNotFoundException when nothing is registered.
 * The screen lookup declares no such exception. refreshCache and registerPlugIns change stored or
 * cached state, and the find methods read it.
 */
public interface PlugInFacadeDelegate {

	/**
	 * Register plug-ins.
	 * 
	 * @throws InternalErrorException On internal error.
	 */
	public void registerPlugIns() throws InternalErrorException;

	/**
	 * Find a plug-in configuration by his identifier.
	 * 
	 * @param plugInConfigurationId Plug-in configuration identifier.
	 * @return Plug-in configuration transfer object.
	 * 
	 * @throws InstanceNotFoundException  If plug-in configuration was not registered.
	 * @throws InternalErrorException On internal error.
	 */
	public PlugInConfigurationTO findPlugInConfigurationByPlugInConfigurationId(
			String plugInConfigurationId) 
	throws InstanceNotFoundException, InternalErrorException;
	
	/**
	 * Find a plug-in configuration by his application identifier.
	 * 
	 * @param applicationId Application identifier.
	 * @return Plug-in configuration transfer object.
	 * 
	 * @throws InstanceNotFoundException  If plug-in configuration was not registered.
	 * @throws InternalErrorException On internal error.
	 */
	public PlugInConfigurationTO findPlugInConfigurationByApplicationId(
			String applicationId) 
	throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Finds all plug-in configurations.
	 * 
	 * @return Collection matching plug-in configuration transfer objects.
	 * 
	 * @throws InternalErrorException On internal error.
	 */
	public Collection<PlugInConfigurationTO> findAllPlugInConfigurations() 
	throws InternalErrorException;

	/**
	 * Finds a plug-in screen given its PlugInConfigurationId, PlugInScreenId and STBTypeId.
	 * 
	 * @param plugInConfigurationId Plug-in configuration identifier.
	 * @param plugInScreenId Plug-in screen identifier.
	 * @param stbTypeId STB type.
	 * @return Found plug-in screen.
	 * 
	 * @throws InternalErrorException On internal error. 
	 */
	public PlugInScreenTO findPlugInScreenByPlugInConfigurationIdAndPlugInScreenIdAndStbTypeId(
			String plugInConfigurationId, String plugInScreenId, DeviceClass stbTypeId) 		
	throws InternalErrorException;	
			
	/**
	 * Refreshes the cached data.
	 * 
	 * @throws InternalErrorException On internal error.
	 */
	public void refreshCache()
	throws InternalErrorException;
	
}
