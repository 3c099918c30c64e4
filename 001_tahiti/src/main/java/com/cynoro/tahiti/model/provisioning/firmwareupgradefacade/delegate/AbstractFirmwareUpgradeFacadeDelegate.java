/*
 * Shared setup base for firmware-upgrade facade subclasses. It registers a DummyDataSource under
 * the name "TAHITi-DS", builds a plain delegate and a cached delegate, and then runs the subclass
 * hook. Teardown only runs the subclass hook.
 */
package com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.delegate;

import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.cache.CacheFirmwareUpgradeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.plain.PlainFirmwareUpgradeFacadeDelegate;
import com.cynoro.tahiti.model.util.AbstractFacadeDelegate;
import com.cynoro.tahiti.model.util.DummyDataSource;
import com.cynoro.util.sql.DataSourceLocator;

public abstract class AbstractFirmwareUpgradeFacadeDelegate extends AbstractFacadeDelegate {

	protected FirmwareUpgradeFacadeDelegate firmwareUpgradeFacadeDelegate;
	protected CacheFirmwareUpgradeFacadeDelegate cacheFirmwareUpgradeFacadeDelegate;

	protected void customSetUp() throws Exception {
		DataSourceLocator.addDataSource("TAHITi-DS", new DummyDataSource());
		
		this.firmwareUpgradeFacadeDelegate = new PlainFirmwareUpgradeFacadeDelegate();
		// The cached delegate wraps its own separate plain instance, not
		// firmwareUpgradeFacadeDelegate.
		this.cacheFirmwareUpgradeFacadeDelegate = 
			new CacheFirmwareUpgradeFacadeDelegate(new PlainFirmwareUpgradeFacadeDelegate());
		
		// Called last, so the subclass hook can already use both delegates and the registered data
		// source.
		this.facadeCustomSetUp();
	}
	
	protected void customTearDown() throws Exception {
		this.facadeCustomTearDown();
	}

	protected abstract void facadeCustomSetUp() throws Exception;

	protected abstract void facadeCustomTearDown() throws Exception;

}
