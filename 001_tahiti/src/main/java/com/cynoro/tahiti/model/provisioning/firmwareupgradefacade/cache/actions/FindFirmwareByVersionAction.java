/*
 * Captures a version and the wrapped delegate, so that the per-version firmware lookup can run
 * later as a CacheProcessorAction.
 */
package com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.firmware.to.FirmwareTO;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.delegate.FirmwareUpgradeFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * FindFirmwareByVersionAction.
 *
 */
public class FindFirmwareByVersionAction 
	implements CacheProcessorAction<FirmwareTO> {

	private FirmwareUpgradeFacadeDelegate delegate;
	/**
	 * Kept exactly as given, null included; the cache class builds its key from the same string.
	 */
	private String version;
	
	public FindFirmwareByVersionAction(FirmwareUpgradeFacadeDelegate delegate, 
			String version) {
		this.delegate = delegate;
		this.version = version;
	}
	
	/**
	 * @see com.cynoro.util.cache.CacheProcessorAction#execute()
	 */
	public FirmwareTO execute() throws InstanceNotFoundException, InternalErrorException {
		// InstanceNotFoundException is thrown as is; if it comes out of CacheProcessor, the cache
		// class rethrows it unchanged.
		return this.delegate.findFirmwareByVersion(this.version);
	}

}
