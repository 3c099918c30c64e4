/*
 * Declares the one lookup a file-based start-parameter source offers: all start entries for a
 * configuration id.
 */
package com.cynoro.tahiti.model.plugin.pluginconfigurationstart.dao;

import com.cynoro.tahiti.model.plugin.pluginconfigurationstart.to.PlugInConfigurationStartTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public interface FilePlugInConfigurationStartDAO {

	public Collection<PlugInConfigurationStartTO> findByPlugInConfigurationId(
			String plugInConfigurationId) throws InternalErrorException;

}
