/*
 * Loads one list configuration by its name through the list-configuration DAO on the raw JDBC
 * connection, the name-keyed counterpart of FindListConfigurationByIdAction.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.listconfiguration.dao.SQLListConfigurationDAO;
import com.cynoro.tahiti.model.configuration.listconfiguration.dao.SQLListConfigurationDAOFactory;
import com.cynoro.tahiti.model.configuration.listconfiguration.to.ListConfigurationTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindListConfigurationByNameAction implements NonTransactionalPlainAction<ListConfigurationTO> {
  
  private String name;
  
  public FindListConfigurationByNameAction(String name) {
    this.name = name;
  }
  
  /* (non-Javadoc)
   * @see com.cynoro.util.sql.NonTransactionalPlainAction#execute(com.cynoro.util.sql.DataConnection)
   */
  @Override
  public ListConfigurationTO execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
    SQLListConfigurationDAO sqlListConfigurationDAO = SQLListConfigurationDAOFactory.getDAO();
    // The name goes to the DAO unchanged, with no trimming or null check here, and whatever the
    // DAO throws passes to the caller uncaught.
    return sqlListConfigurationDAO.findByName(connection.getConnection(), name);
  }
  
}
