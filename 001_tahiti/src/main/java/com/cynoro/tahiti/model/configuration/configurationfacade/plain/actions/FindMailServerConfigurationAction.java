/*
 * Builds a MailServerConfigurationTO from six PropertiesConfiguration settings: protocol, host,
 * port, sender address, login and password, each read afresh per call with no database access.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.lambdajmail.util.configuration.MailFacadeConfiguration;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.MailServerConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.SimplePlainAction;

public class FindMailServerConfigurationAction implements SimplePlainAction<MailServerConfigurationTO> {

  @Override
  public MailServerConfigurationTO execute() throws InternalErrorException {
    PropertiesConfiguration propertiesConfiguration = PropertiesConfiguration.getInstance();
    // Enum.valueOf matches the protocol string against the MailProtocol constant names exactly,
    // case included, so an unknown value throws IllegalArgumentException and a null one throws
    // NullPointerException.
    return new MailServerConfigurationTO(
        MailFacadeConfiguration.MailProtocol.valueOf(propertiesConfiguration.getMailServerProtocol()),
        propertiesConfiguration.getMailServerHost(),
        propertiesConfiguration.getMailServerPort(),
        propertiesConfiguration.getMailServerFromAddress(),
        propertiesConfiguration.getMailServerLogin(),
        propertiesConfiguration.getMailServerPassword());
  }
  
}
