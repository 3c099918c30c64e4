/*
 * Stores the PMS type plus both the Lambda and the Fidelio settings in PropertiesConfiguration,
 * whichever type is chosen. It then reinitializes the PMS connector through the configuration
 * facade delegate and refreshes the accounting cache.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.FidelioPMSConnectorConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.LambdaPMSConnectorConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PMSConnectorConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.util.exceptions.InternalErrorException;

public class UpdatePMSConnectorConfigurationAction {

	/**
	 * Must be non-null, and so must both of its Lambda and Fidelio sections.
	 */
	private PMSConnectorConfigurationTO pmsConnectorConfigurationTO;
	
	public UpdatePMSConnectorConfigurationAction(PMSConnectorConfigurationTO pmsConnectorConfigurationTO) {
	    super();
	    this.pmsConnectorConfigurationTO = pmsConnectorConfigurationTO;
	}
	
	public void execute() throws InternalErrorException {
        
		AccountingFacadeDelegate accountingFacadeDelegate= AccountingFacadeDelegateFactory.getDelegate();
		ConfigurationFacadeDelegate configurationFacadeDelegate= ConfigurationFacadeDelegateFactory.getDelegate();
		PropertiesConfiguration propertiesConfiguration=PropertiesConfiguration.getInstance();
		
		propertiesConfiguration.setPMSType(pmsConnectorConfigurationTO.getPmsType());
		// Unlike the CAS action, nothing here checks for a missing section. A null Lambda section
		// throws NullPointerException after the PMS type is stored; a null Fidelio section throws
		// after the Lambda values are stored too.
		LambdaPMSConnectorConfigurationTO lambdaPMSConnectorConfigurationTO=pmsConnectorConfigurationTO.getLambdaPMSConnectorConfigurationTO();
		// Lambda settings: checker time, base URL, user name and password.
		propertiesConfiguration.setPMSCheckerTime(lambdaPMSConnectorConfigurationTO.getCheckerTime());
		propertiesConfiguration.setLPMSBaseUrl(lambdaPMSConnectorConfigurationTO.getLpmsBaseUrl());
		propertiesConfiguration.setLPMSUserName(lambdaPMSConnectorConfigurationTO.getLpmsUserName());
		propertiesConfiguration.setLPMSPassword(lambdaPMSConnectorConfigurationTO.getLpmsPassword());
		
		FidelioPMSConnectorConfigurationTO fidelioPMSConnectorConfigurationTO=pmsConnectorConfigurationTO.getFidelioPMSConnectorConfigurationTO();
		// Fidelio settings: remote host and port, local port and sales outlet.
		propertiesConfiguration.setFIDELIORemoteHost(fidelioPMSConnectorConfigurationTO.getFidelioHost());
		propertiesConfiguration.setFIDELIORemotePort(fidelioPMSConnectorConfigurationTO.getFidelioPort());
		propertiesConfiguration.setFIDELIOLocalPort(fidelioPMSConnectorConfigurationTO.getLocalPort());
		propertiesConfiguration.setFIDELIOSalesOutlet(fidelioPMSConnectorConfigurationTO.getSalesOutlet());
		
		// Runs only after every property above is written. The accounting cache refresh follows,
		// and any exception from either propagates with the new properties already stored.
		configurationFacadeDelegate.initPMSConnector();
    	accountingFacadeDelegate.refreshCache();
    }
	
}
