/*
 * Adapts the wrapped delegate's findAllFirmwares call to the CacheProcessorAction interface, so
 * that CacheFirmwareUpgradeFacadeDelegate can hand it to CacheProcessor.
 */
package com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.firmware.to.FirmwareTO;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.delegate.FirmwareUpgradeFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.cache.CacheProcessorException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

/**
 * FindAllFirmwaresAction.
 *
 */
public class FindAllFirmwaresAction 
	implements CacheProcessorAction<Collection<FirmwareTO>> {

	/**
	 * Receives the cache class's wrapped delegate, so execute does not go back into the cache.
	 */
	private FirmwareUpgradeFacadeDelegate delegate;
	
	public FindAllFirmwaresAction(FirmwareUpgradeFacadeDelegate delegate) {
		this.delegate = delegate;
	}
	
	/**
	 * @see com.cynoro.util.cache.CacheProcessorAction#execute()
	 */
	public Collection<FirmwareTO> execute() 
			throws InternalErrorException, CacheProcessorException {
		// Does no caching and no exception translation here; InternalErrorException passes up to
		// whoever calls execute.
		return this.delegate.findAllFirmwares();
	}

}
