/*
 * Applies new CAS connector settings. It stores the CAS type and, when a SafeView section is
 * present, its web service URL in PropertiesConfiguration. It then reinitializes the CAS connector
 * through the configuration facade delegate and refreshes the accounting cache.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.CASConnectorConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.util.exceptions.InternalErrorException;

public class UpdateCASConnectorConfigurationAction {
	
	private CASConnectorConfigurationTO casConnectorConfigurationTO;
	
	public UpdateCASConnectorConfigurationAction(CASConnectorConfigurationTO casConnectorConfigurationTO) {
	    super();
	    this.casConnectorConfigurationTO = casConnectorConfigurationTO;
	}
	
	public void execute() throws InternalErrorException {
        
		AccountingFacadeDelegate accountingFacadeDelegate= AccountingFacadeDelegateFactory.getDelegate();
		ConfigurationFacadeDelegate configurationFacadeDelegate= ConfigurationFacadeDelegateFactory.getDelegate();
		PropertiesConfiguration propertiesConfiguration=PropertiesConfiguration.getInstance();

		propertiesConfiguration.setCASType(casConnectorConfigurationTO.getCasType());
		// Without a SafeView section the stored web service URL is left unchanged.
		if(casConnectorConfigurationTO.getSafeViewCASConnectorConfigurationTO()!=null) {
			propertiesConfiguration.setWebServiceUrl(casConnectorConfigurationTO.getSafeViewCASConnectorConfigurationTO().getWebServiceUrl());
		}
		// Connector reinitialization and the cache refresh run only after the properties are
		// written; an exception from either propagates with the new properties already stored.
		configurationFacadeDelegate.initCASConnector();
    	accountingFacadeDelegate.refreshCache();
    }

}
