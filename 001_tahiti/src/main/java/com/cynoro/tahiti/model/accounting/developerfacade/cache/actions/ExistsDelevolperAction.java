/*
 * Wraps one developer-existence lookup as a CacheProcessorAction: the delegate and application id
 * are captured at construction, and execute forwards them, boxing the boolean as the Boolean the
 * developers cache holds.
 */
package com.cynoro.tahiti.model.accounting.developerfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.developerfacade.delegate.DeveloperFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class ExistsDelevolperAction implements CacheProcessorAction<Boolean> {
	
	private DeveloperFacadeDelegate delegate;
	private String appId;
	
	public ExistsDelevolperAction(DeveloperFacadeDelegate delegate, String appId) {
		super();
		this.delegate = delegate;
		this.appId = appId;
	}
	
	public Boolean execute() throws InternalErrorException {
		return new Boolean(delegate.existsDelevolper(appId));
	}

}
