/*
 * Defers updating an STB URL config on the given delegate until execute runs, so the caching
 * facade can invalidate its STB cache afterwards.
 */
package com.cynoro.tahiti.model.plugin.pluginsconfigfacade.cache.actions;

import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.delegate.PluginsConfigFacadeDelegate;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.to.STBURLConfigTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class UpdateSTBURLConfigAction implements CacheProcessorAction {

	private PluginsConfigFacadeDelegate delegate;

	private STBURLConfigTO newConfigTO;

	public UpdateSTBURLConfigAction(PluginsConfigFacadeDelegate delegate, STBURLConfigTO newConfigTO) {

		this.delegate = delegate;

		this.newConfigTO = newConfigTO;
	}

	@Override
	public Object execute() throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException {

		// Returns the updated config from the delegate as an Object, which the facade casts to
		// STBURLConfigTO. Any exception thrown by the delegate propagates unchanged.
		return this.delegate.updateSTBURLConfig(newConfigTO);
	}

}
