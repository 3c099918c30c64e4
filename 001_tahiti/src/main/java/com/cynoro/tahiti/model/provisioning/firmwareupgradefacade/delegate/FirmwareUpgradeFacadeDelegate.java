/*
 * Declares the firmware-upgrade operations shared by the plain and caching implementations.
 * Firmwares are created, listed, looked up, updated and deleted, keyed by version. Set-top-box
 * upgrade records are created, queried by box, tag, id or state, and moved between states. Callers
 * get an implementation from FirmwareUpgradeFacadeDelegateFactory, where the caching wrapper and
 * the plain one are interchangeable behind this type.
 */
package com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.delegate;

import com.cynoro.tahiti.model.provisioning.firmware.to.FirmwareTO;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.to.STBUpgradeDetailsTO;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.to.STBUpgradeInfoTO;
import com.cynoro.tahiti.model.provisioning.stbupgrade.to.STBUpgradeState;
import com.cynoro.tahiti.model.provisioning.stbupgrade.to.STBUpgradeTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

/**
 * FirmwareUpgradeFacadeDelegate.
 *
 */
public interface FirmwareUpgradeFacadeDelegate {
	
	// #################################################
	// FirmwareUpgrade
	// #################################################

	public void createFirmware(FirmwareTO firmware) 
		throws InternalErrorException, DuplicateInstanceException;

	/**
	 * The caching wrapper stores the whole result under one key until a firmware create, update or
	 * delete clears it.
	 */
	public Collection<FirmwareTO> findAllFirmwares() 
		throws InternalErrorException;
	
	/**
	 * The caching wrapper keys its results by this string and lets InstanceNotFoundException
	 * through without wrapping it.
	 */
	public FirmwareTO findFirmwareByVersion(String version) 
		throws InternalErrorException, InstanceNotFoundException;
	
	public void updateFirmware(FirmwareTO firmware) 
		throws InternalErrorException, InstanceNotFoundException;
	
	/**
	 * A firmware is deleted by version, so the version serves as its identifier, just as in
	 * findFirmwareByVersion.
	 */
	public void deleteFirmware(String version) 
		throws InternalErrorException, InstanceNotFoundException;
	
	// #################################################
	// STBUpgrade
	// #################################################

	public STBUpgradeTO createSTBUpgrade(STBUpgradeTO stbUpgrade) 
		throws InternalErrorException;

	public Collection<STBUpgradeTO> createSTBUpgrades(Collection<STBUpgradeTO> stbUpgrades) 
		throws InternalErrorException;
	
	public Collection<STBUpgradeDetailsTO> findAllUpgradesByStbId(Long stbId, STBUpgradeState state) 
		throws InternalErrorException, InstanceNotFoundException;
	
	public STBUpgradeDetailsTO findUpgradeById(Long upgradeId) 
		throws InternalErrorException, InstanceNotFoundException;
	
	public Collection<STBUpgradeDetailsTO> findSTBUpgradesByTagId(Long tagId) 
		throws InternalErrorException;
	
	public Collection<STBUpgradeDetailsTO> findSTBUpgradesByTagIdAndState(Long tagId, STBUpgradeState state) 
		throws InternalErrorException;
	
	public Collection<STBUpgradeDetailsTO> findAllNotDiscardedSTBUpgrades() 
		throws InternalErrorException;
	
	public Collection<STBUpgradeDetailsTO> findAllSTBUpgradesByState(STBUpgradeState state) 
		throws InternalErrorException;
	
	public STBUpgradeTO updateSTBUpgradeToState(Long upgradeId, STBUpgradeState state) 
		throws InternalErrorException, InstanceNotFoundException;
	
	public STBUpgradeInfoTO checkSTBUpgrade(Long deviceId) 
		throws InstanceNotFoundException, InternalErrorException;

	/**
	 * The caching wrapper forwards all seven arguments unchanged; none of the upgrade methods are
	 * cached.
	 */
	public STBUpgradeInfoTO updateSTBUpgradeState(Long upgradeId, Long deviceId, String version, Integer progress, STBUpgradeState state, String status, String result) 
		throws InternalErrorException, InstanceNotFoundException;
		
	public void markSTBUpgradeAsDone(Long upgradeId, Long deviceId) 
		throws InternalErrorException, InstanceNotFoundException;
	
	public void markSTBUpgradeAsError(Long upgradeId, Long deviceId, String result) 
		throws InternalErrorException, InstanceNotFoundException;
	
}
