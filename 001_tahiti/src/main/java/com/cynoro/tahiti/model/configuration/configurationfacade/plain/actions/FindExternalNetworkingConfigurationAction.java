/*
 * Copies two settings from PropertiesConfiguration, the external networking access behaviour type
 * and the channel id for external networks, into a new ExternalNetworkingConfTO on each call; no
 * database is touched.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.to.ExternalNetworkingConfTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindExternalNetworkingConfigurationAction  {

  public ExternalNetworkingConfTO execute() throws InternalErrorException {
    PropertiesConfiguration propertiesConfiguration = PropertiesConfiguration.getInstance();
    return new ExternalNetworkingConfTO(propertiesConfiguration.getExternalNetworkingAccessBehaviourType(), propertiesConfiguration.getChannelIdForExternalNetworks());
  }
}
