/*
 * Sets up the PMS integration from the PropertiesConfiguration singleton. It installs the plain
 * connector delegate and the calendar, then stops any checker already running. It then
 * reconfigures the interface facade for the configured PMS type, gives it access settings and a
 * master-node filter, and registers the VoD-KATV callback. Checking restarts only as the last
 * step, after everything else is in place. The stop happens on the delegate held before configure,
 * and every later call uses the delegate fetched after configure.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.interoud.pms.pmscallback.PMSCallback;
import com.interoud.pms.pmsconnectorfacade.delegate.PMSConnectorFacadeDelegateFactory;
import com.interoud.pms.pmsconnectorfacade.to.FidelioPMSConfigurationTO;
import com.interoud.pms.pmsinterfacefacade.delegate.PMSInterfaceFacadeDelegate;
import com.interoud.pms.pmsinterfacefacade.delegate.PMSInterfaceFacadeDelegateFactory;
import com.interoud.pms.pmsinterfacefacade.filter.FilterPMSChecker;
import com.interoud.pms.util.PMSCalendar;
import com.cynoro.tahiti.model.accounting.accountingfacade.pmscallback.VoDKATVPMSCallback;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.VoDKATVPMSCalendar;
import com.cynoro.tahiti.model.pms.pmsconnectorfacade.plain.PlainPMSConnectorFacadeDelegate;
import com.cynoro.util.exceptions.InternalErrorException;

public class InitPMSConnectorAction {

	/**
	 * Registry key passed to registerSpecificCallback, under which the VoD-KATV callback is stored
	 * in PMSCallback.
	 */
	private static final String keyVoDKATVPMSCallback = "VoDKATVPMSCallback";


	public void execute() throws InternalErrorException {

		PropertiesConfiguration propertiesConfiguration = PropertiesConfiguration
				.getInstance();

		// Set pms connector facade delegate using plain implementation
		PMSConnectorFacadeDelegateFactory
				.setDelegate(new PlainPMSConnectorFacadeDelegate());

		// Set PMS calendar instance
		PMSCalendar.setInstance(new VoDKATVPMSCalendar());

		// Configure pms interface facade
		PMSInterfaceFacadeDelegate pmsFacadeDelegate = PMSInterfaceFacadeDelegateFactory
				.getDelegate();

		// Stop checking if it was started
		pmsFacadeDelegate.stopChecking();

		// Configure and start checking
		PMSInterfaceFacadeDelegateFactory
				.configure(propertiesConfiguration.getPMSType());

		// Fetched again after configure, so the access settings, the filter and startChecking all
		// go to the delegate the factory holds now, not to the one that was just stopped.
		pmsFacadeDelegate = PMSInterfaceFacadeDelegateFactory.getDelegate();

		// Only the master node checks the PMS
		FilterPMSChecker filterPMSChecker = new FilterPMSChecker() {

			// Asks the configuration facade on every evaluation whether this node is master, so
			// the answer follows the node's current role rather than its role at setup time.
			public boolean checkConditions() throws InternalErrorException {

				ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory
						.getDelegate();
				return configurationFacadeDelegate.isMasterNode();
			}

			// Left empty, so a false check on a non-master node triggers no further action from
			// this filter.
			public void onFalseCheck() throws InternalErrorException {

			}

		};

		// The literal is the receiver, so a null PMS type falls into the else branch instead of
		// throwing.
		if ("FIDELIOPMS".equals(propertiesConfiguration
				.getPMSType())) {

			// Remote host, remote port, local port and sales outlet are read fresh from the
			// properties each time this action runs.
			FidelioPMSConfigurationTO fidelioPMSConfigurationTO = new FidelioPMSConfigurationTO(
					propertiesConfiguration.getFIDELIORemoteHost(),
					propertiesConfiguration.getFIDELIORemotePort(),
					propertiesConfiguration.getFIDELIOLocalPort(),
					propertiesConfiguration.getFIDELIOSalesOutlet());

			pmsFacadeDelegate.configureAccess(fidelioPMSConfigurationTO,
					filterPMSChecker);

		} else {

			// Any PMS type other than FIDELIOPMS gets no access object, only the master-node
			// filter.
			pmsFacadeDelegate.configureAccess(null, filterPMSChecker);
		}

		// Specific callback for VoD-KATV
		PMSCallback
				.getInstance()
				.registerSpecificCallback(keyVoDKATVPMSCallback,
						new VoDKATVPMSCallback());

		// The configured checker time is multiplied by 1000 before it is passed on, so a
		// configured 30 is passed as 30000.
		pmsFacadeDelegate.startChecking(propertiesConfiguration
				.getPMSCheckerTime() * 1000);

	}

}
