/*
 * Wraps a device-id session lookup on a given delegate as a CacheProcessorAction.
 * CacheSTBFacadeDelegate passes it to CacheProcessor together with the matching cache key.
 */
package com.cynoro.tahiti.model.provisioning.stbfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.stbfacade.delegate.STBFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.stbsession.to.STBSessionTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindSTBSessionByDeviceIdAction implements CacheProcessorAction<STBSessionTO> {

	private STBFacadeDelegate delegate;
	private Long deviceId;

	public FindSTBSessionByDeviceIdAction(STBFacadeDelegate delegate, Long deviceId) {
		this.delegate = delegate;
		this.deviceId = deviceId;
	}

	/**
	 * Delegates straight to the wrapped delegate, so InstanceNotFoundException and
	 * InternalErrorException reach CacheProcessor unchanged.
	 */
	public STBSessionTO execute() throws InstanceNotFoundException, InternalErrorException {
		return delegate.findSTBSessionByDeviceId(deviceId);
	}
}
