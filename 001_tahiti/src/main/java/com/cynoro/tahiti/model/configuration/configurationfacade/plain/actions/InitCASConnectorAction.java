/*
 * Sets up the CAS connector from the CAS type in PropertiesConfiguration. It configures the
 * connector factory with that type, then gives the resulting delegate its access settings. When no
 * CAS type is configured, nothing happens.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.cas.connector.casconnectorfacade.delegate.CASConnectorFacadeDelegate;
import com.cynoro.cas.connector.casconnectorfacade.delegate.CASConnectorFacadeDelegateFactory;
import com.cynoro.cas.connector.casconnectorfacade.delegate.CASConnectorType;
import com.cynoro.cas.connector.casconnectorfacade.safeviewcas.util.SafeViewCASConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.util.exceptions.InternalErrorException;

public class InitCASConnectorAction {

    public void execute() throws InternalErrorException {
        PropertiesConfiguration propertiesConfiguration = PropertiesConfiguration
                .getInstance();
        if (propertiesConfiguration.getCASType() != null) {
            // Enum.valueOf throws IllegalArgumentException if the configured string is not exactly
            // the name of a CASConnectorType constant.
            CASConnectorType casConnectorType = CASConnectorType
                    .valueOf(
                            propertiesConfiguration.getCASType());
            CASConnectorFacadeDelegateFactory
                    .configure(casConnectorType);

            // The delegate is requested only after the factory has been configured with the type.
            CASConnectorFacadeDelegate casConnectorFacadeDelegate = CASConnectorFacadeDelegateFactory.getDelegate();

            // Only SAFEVIEW receives access settings, which carry the web-service URL. Every other
            // type is configured with null.
            if (CASConnectorType.SAFEVIEW.toString().equals(propertiesConfiguration.getCASType())) {
                SafeViewCASConfigurationTO safeViewCASConfigurationTO = new SafeViewCASConfigurationTO(
                        propertiesConfiguration.getWebServiceUrl());
                casConnectorFacadeDelegate.configureAccess(safeViewCASConfigurationTO);
            } else {
                casConnectorFacadeDelegate.configureAccess(null);
            }
        }
    }
}
