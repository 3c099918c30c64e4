/*
 * Binds an account id to the delegate lookup as a CacheProcessorAction. The id is captured at
 * construction and used only when execute runs, so the lookup happens then and not when the action
 * is built.
 */
package com.cynoro.tahiti.model.provisioning.mappingfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.mappingfacade.to.DeviceDetailsTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllDevicesDetailsByAccountIdAction implements CacheProcessorAction<Collection<DeviceDetailsTO>> {
	
	private MappingFacadeDelegate delegate;
	/**
	 * A boxed Long that may be null; it is passed to the delegate unchecked.
	 */
	private Long accountId;

	public FindAllDevicesDetailsByAccountIdAction(MappingFacadeDelegate delegate, Long accountId) {
		this.delegate = delegate;
		this.accountId = accountId;
	}

	@Override
	public Collection<DeviceDetailsTO> execute() throws InternalErrorException {
		return delegate.findAllDevicesDetailsByAccountId(accountId);
	}

}
