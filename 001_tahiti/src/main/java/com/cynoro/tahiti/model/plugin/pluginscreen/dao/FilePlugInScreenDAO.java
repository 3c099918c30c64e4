/*
 * Declares the file-based lookup of one configuration's plug-in screens, which fails with
 * InternalErrorException.
 */
package com.cynoro.tahiti.model.plugin.pluginscreen.dao;

import com.cynoro.tahiti.model.plugin.pluginscreen.to.PlugInScreenTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public interface FilePlugInScreenDAO {
    public Collection<PlugInScreenTO> findByPlugInConfigurationId(String plugInConfigurationId)
		    throws InternalErrorException;

}
