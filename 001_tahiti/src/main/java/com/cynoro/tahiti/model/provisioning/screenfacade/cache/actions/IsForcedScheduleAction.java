/*
 * Asks the delegate whether a forced schedule applies for a remote address string and returns the
 * answer boxed as a Boolean, matching the CacheProcessorAction<Boolean> result type.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.screenfacade.delegate.ScreenFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class IsForcedScheduleAction implements CacheProcessorAction<Boolean> {

	private ScreenFacadeDelegate delegate;
	private String remoteAddr;
	
	public IsForcedScheduleAction(ScreenFacadeDelegate delegate, String remoteAddr) {
		super();
		this.delegate = delegate;
		this.remoteAddr = remoteAddr;
	}



	@Override
	public Boolean execute() throws InternalErrorException {
		return new Boolean(delegate.isForcedSchedule(remoteAddr));
	}

}
