/*
 * Wraps another FirmwareUpgradeFacadeDelegate and answers the two firmware lookups from in-memory
 * MapCache instances, passing every other call straight through. Lookups go through CacheProcessor
 * together with an action object that calls the wrapped delegate, so the cache and the underlying
 * call share one path. Create, update and delete first run on the wrapped delegate and then clear
 * both caches, so that entries cached before the change are dropped. Set-top-box upgrade
 * operations are never cached here and always reach the wrapped delegate.
 */
package com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.cache;

import com.cynoro.tahiti.model.provisioning.firmware.to.FirmwareTO;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.cache.actions.FindAllFirmwaresAction;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.cache.actions.FindFirmwareByVersionAction;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.delegate.FirmwareUpgradeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.to.STBUpgradeDetailsTO;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.to.STBUpgradeInfoTO;
import com.cynoro.tahiti.model.provisioning.stbupgrade.to.STBUpgradeState;
import com.cynoro.tahiti.model.provisioning.stbupgrade.to.STBUpgradeTO;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.cache.ReplicationCache;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class CacheFirmwareUpgradeFacadeDelegate 
	implements FirmwareUpgradeFacadeDelegate {
	
	/**
	 * The wrapped implementation that does the real work; cache misses, firmware writes and all
	 * upgrade operations end up here. It is set once, in the constructor.
	 */
	private FirmwareUpgradeFacadeDelegate delegate;
	
	/**
	 * Fixed key for the firmwares cache: findAllFirmwares takes no arguments, so its whole result
	 * is stored under this single entry.
	 */
	private final String ONE_KEY = "ONE_KEY";
	
	/**
	 * Holds the full firmware list under ONE_KEY; it is created with a size argument of 1 because
	 * only that one entry is ever stored.
	 */
	private MapCache<Collection<FirmwareTO>> firmwares;
	/**
	 * Holds single firmwares keyed by "<v>" plus the version string; it is created with a size
	 * argument of 500.
	 */
	private MapCache<FirmwareTO> firmwaresByVersion;
	
	/**
	 * The delegate is stored before initMaps runs, and both caches exist by the time the
	 * constructor returns, so every public method can use them.
	 */
	public CacheFirmwareUpgradeFacadeDelegate(
			FirmwareUpgradeFacadeDelegate delegate) {
		this.delegate = delegate;
		this.initMaps();
	}
	
	private void initMaps() {
		// Both caches get the same third argument (10L * 60L * 1000L = 600000) and the same
		// ReplicationCache flags; they differ only in name and size.
		this.firmwares = new MapCache<Collection<FirmwareTO>>(
				"FirmwareUpgradeFacade-firmwares", 1, 
				10L * 60L * 1000L, 
				new ReplicationCache(true, true, true));
		this.firmwaresByVersion = new MapCache<FirmwareTO>(
				"FirmwareUpgradeFacade-firmwaresByVersion", 500, 
				10L * 60L * 1000L,
				new ReplicationCache(true, true, true));
	}
	
	/**
	 * Clears both maps together because one firmware change can make both the full list and any
	 * per-version entry out of date.
	 */
	private void resetFirmwaresCache() {
		this.firmwares.clear();
		this.firmwaresByVersion.clear();
	}

	// #################################################
	// FirmwareUpgradeFacadeDelegate
	// #################################################
	
	/**
	 * @see com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.delegate.FirmwareUpgradeFacadeDelegate#createFirmware(com.cynoro.tahiti.model.provisioning.firmware.to.FirmwareTO)
	 */
	public void createFirmware(FirmwareTO firmware) 
			throws InternalErrorException, DuplicateInstanceException {
		// The wrapped delegate runs first; if it throws, the exception leaves before the reset, so
		// the caches are cleared only after a successful create.
		this.delegate.createFirmware(firmware);
		this.resetFirmwaresCache();
	}
	
	/**
	 * @see com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.delegate.FirmwareUpgradeFacadeDelegate#findAllFirmwares()
	 */
	public Collection<FirmwareTO> findAllFirmwares() throws InternalErrorException {
		// A fresh action is built on each call; its only job is to call the wrapped delegate's
		// findAllFirmwares when CacheProcessor runs it.
		FindAllFirmwaresAction action = new FindAllFirmwaresAction(this.delegate);
		String key = this.ONE_KEY;
		try {
			return CacheProcessor.process(this.firmwares, key, action, null);
		} catch (InternalErrorException e) {
			// InternalErrorException is rethrown unchanged so it is not wrapped a second time by
			// the catch below.
			throw e;
		} catch (Exception e) {
			// Any other exception from CacheProcessor is wrapped, so callers only ever see the
			// InternalErrorException that the interface declares.
			throw new InternalErrorException(e);
		}
	}
	
	/**
	 * @see com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.delegate.FirmwareUpgradeFacadeDelegate#findFirmwareByVersion(java.lang.String)
	 */
	public FirmwareTO findFirmwareByVersion(String version) 
			throws InternalErrorException, InstanceNotFoundException {
		FindFirmwareByVersionAction action = 
			new FindFirmwareByVersionAction(this.delegate, version);
		// Example: version "2.1.0" gives the key "<v>2.1.0"; a null version gives "<v>null",
		// because StringBuilder appends the text null.
		String key = new StringBuilder("<v>").append(version).toString();
		try {
			// Each distinct version string gets its own entry, so "2.1" and "2.1.0" occupy
			// separate entries.
			return CacheProcessor.process(this.firmwaresByVersion, key, action, null);
		} catch (InstanceNotFoundException e) {
			// Not-found is rethrown as itself so callers can tell a missing version from a
			// failure; this catch must come before the generic one, which would otherwise wrap it.
			throw e;
		} catch (InternalErrorException e) {
			throw e;
		} catch (Exception e) {
			// Everything else, including unchecked exceptions, becomes an InternalErrorException.
			throw new InternalErrorException(e);
		}
	}
	
	/**
	 * @see com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.delegate.FirmwareUpgradeFacadeDelegate#updateFirmware(com.cynoro.tahiti.model.provisioning.firmware.to.FirmwareTO)
	 */
	public void updateFirmware(FirmwareTO firmware) 
			throws InternalErrorException, InstanceNotFoundException {
		// Same order as createFirmware: the update runs through the wrapped delegate, and both
		// caches are cleared only if it succeeds.
		this.delegate.updateFirmware(firmware);
		this.resetFirmwaresCache();
	}
	
	/**
	 * @see com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.delegate.FirmwareUpgradeFacadeDelegate#deleteFirmware(java.lang.String)
	 */
	public void deleteFirmware(String version) 
			throws InternalErrorException, InstanceNotFoundException {
		// A deleted version must also lose its "<v>" entry and the list entry; the reset after a
		// successful delete removes both.
		this.delegate.deleteFirmware(version);
		this.resetFirmwaresCache();
	}
	
	// #################################################
	// STBUpgrade
	// #################################################
	
	/**
	 * @see com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.delegate.FirmwareUpgradeFacadeDelegate#createSTBUpgrade(com.cynoro.tahiti.model.provisioning.stbupgrade.to.STBUpgradeTO)
	 */
	public STBUpgradeTO createSTBUpgrade(
			STBUpgradeTO stbUpgrade)
			throws InternalErrorException {
		// Upgrade records bypass the caches: this method and each one after it return the wrapped
		// delegate's result unchanged.
		return this.delegate.createSTBUpgrade(stbUpgrade);
	}

	/**
	 * @see com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.delegate.FirmwareUpgradeFacadeDelegate#createSTBUpgrades(java.util.Collection)
	 */
	public Collection<STBUpgradeTO> createSTBUpgrades(
			Collection<STBUpgradeTO> stbUpgrades)
			throws InternalErrorException {
		return this.delegate.createSTBUpgrades(stbUpgrades);
	}

	/**
	 * @see com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.delegate.FirmwareUpgradeFacadeDelegate#findAllUpgradesByStbId(java.lang.Long, com.cynoro.tahiti.model.provisioning.stbupgrade.to.STBUpgradeState)
	 */
	public Collection<STBUpgradeDetailsTO> findAllUpgradesByStbId(
			Long stbId, STBUpgradeState state)
			throws InternalErrorException, InstanceNotFoundException {
		return this.delegate.findAllUpgradesByStbId(stbId, state);
	}

	/**
	 * @see com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.delegate.FirmwareUpgradeFacadeDelegate#findUpgradeById(java.lang.Long)
	 */
	public STBUpgradeDetailsTO findUpgradeById(
			Long upgradeId) throws InternalErrorException,
			InstanceNotFoundException {
		return this.delegate.findUpgradeById(upgradeId);
	}

	/**
	 * @see com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.delegate.FirmwareUpgradeFacadeDelegate#findSTBUpgradesByTagId(java.lang.Long)
	 */
	public Collection<STBUpgradeDetailsTO> findSTBUpgradesByTagId(
			Long tagId) throws InternalErrorException {
		return this.delegate.findSTBUpgradesByTagId(tagId);
	}

	/**
	 * @see com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.delegate.FirmwareUpgradeFacadeDelegate#findSTBUpgradesByTagIdAndState(java.lang.Long, com.cynoro.tahiti.model.provisioning.stbupgrade.to.STBUpgradeState)
	 */
	public Collection<STBUpgradeDetailsTO> findSTBUpgradesByTagIdAndState(
			Long tagId, STBUpgradeState state) throws InternalErrorException {
		return this.delegate.findSTBUpgradesByTagIdAndState(tagId, state);
	}

	/**
	 * @see com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.delegate.FirmwareUpgradeFacadeDelegate#findAllNotDiscardedSTBUpgrades()
	 */
	public Collection<STBUpgradeDetailsTO> findAllNotDiscardedSTBUpgrades()
			throws InternalErrorException {
		return this.delegate.findAllNotDiscardedSTBUpgrades();
	}

	/**
	 * @see com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.delegate.FirmwareUpgradeFacadeDelegate#findAllSTBUpgradesByState(com.cynoro.tahiti.model.provisioning.stbupgrade.to.STBUpgradeState)
	 */
	public Collection<STBUpgradeDetailsTO> findAllSTBUpgradesByState(
			STBUpgradeState state) throws InternalErrorException {
		return this.delegate.findAllSTBUpgradesByState(state);
	}

	/**
	 * @see com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.delegate.FirmwareUpgradeFacadeDelegate#updateSTBUpgradeToState(java.lang.Long, com.cynoro.tahiti.model.provisioning.stbupgrade.to.STBUpgradeState)
	 */
	public STBUpgradeTO updateSTBUpgradeToState(
			Long upgradeId, STBUpgradeState state)
			throws InternalErrorException, InstanceNotFoundException {
		return this.delegate.updateSTBUpgradeToState(upgradeId, state);
	}
		
	/**
	 * @see com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.delegate.FirmwareUpgradeFacadeDelegate#checkSTBUpgrade(java.lang.Long)
	 */
	public STBUpgradeInfoTO checkSTBUpgrade(
			Long deviceId) throws InstanceNotFoundException, InternalErrorException {
		// Device-facing calls such as this one also go straight through, so each check is answered
		// by the wrapped delegate and not by a cached copy.
		return this.delegate.checkSTBUpgrade(deviceId);
	}
	
	/**
	 * @see com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.delegate.FirmwareUpgradeFacadeDelegate#updateSTBUpgradeState(java.lang.Long, java.lang.Long, java.lang.String, java.lang.Integer, com.cynoro.tahiti.model.provisioning.stbupgrade.to.STBUpgradeState, java.lang.String, java.lang.String)
	 */
	public STBUpgradeInfoTO updateSTBUpgradeState(
			Long upgradeId, Long deviceId, String version, 
			Integer progress, STBUpgradeState state, 
			String status, String result) 
			throws InternalErrorException, InstanceNotFoundException {
		// All seven arguments are forwarded in the same order.
		return this.delegate.updateSTBUpgradeState(upgradeId, deviceId, version, progress, 
				state, status, result);
	}
	
	/**
	 * @see com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.delegate.FirmwareUpgradeFacadeDelegate#markSTBUpgradeAsDone(java.lang.Long, java.lang.Long)
	 */
	public void markSTBUpgradeAsDone(
			Long upgradeId, Long deviceId) 
			throws InternalErrorException, InstanceNotFoundException {
		this.delegate.markSTBUpgradeAsDone(upgradeId, deviceId);
	}
	
	/**
	 * @see com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.delegate.FirmwareUpgradeFacadeDelegate#markSTBUpgradeAsError(java.lang.Long, java.lang.Long, java.lang.String)
	 */
	public void markSTBUpgradeAsError(
			Long upgradeId, Long deviceId, String result) 
			throws InternalErrorException, InstanceNotFoundException {
		this.delegate.markSTBUpgradeAsError(upgradeId, deviceId, result);
	}
	
}
