/*
 * Command object whose execute method forwards to the wrapped delegate's
 * findAllPlugInConfigurations and returns that collection as a plain Object, passing on any
 * InternalErrorException.
 */
package com.cynoro.tahiti.model.plugin.pluginfacade.cache.actions;

import com.cynoro.tahiti.model.plugin.pluginfacade.delegate.PlugInFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindAllPlugInConfigurationsAction   implements CacheProcessorAction {
	
    private PlugInFacadeDelegate delegate; 
	
	public FindAllPlugInConfigurationsAction(PlugInFacadeDelegate delegate) {
				this.delegate = delegate;		
	}
	
    public Object execute() throws InternalErrorException {
    	return delegate.findAllPlugInConfigurations();
    }
}
