/*
 * Loads one list configuration by its id through the list-configuration DAO, using the raw JDBC
 * connection of the DataConnection given to execute.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.listconfiguration.dao.SQLListConfigurationDAO;
import com.cynoro.tahiti.model.configuration.listconfiguration.dao.SQLListConfigurationDAOFactory;
import com.cynoro.tahiti.model.configuration.listconfiguration.to.ListConfigurationTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindListConfigurationByIdAction implements NonTransactionalPlainAction<ListConfigurationTO> {
  
  /**
   * Passed to the DAO unchanged; a null id is not checked here.
   */
  private Long listConfigurationId;
  
  public FindListConfigurationByIdAction(Long listConfigurationId) {
    this.listConfigurationId = listConfigurationId;
  }
  
  /* (non-Javadoc)
   * @see com.cynoro.util.sql.NonTransactionalPlainAction#execute(com.cynoro.util.sql.DataConnection)
   */
  @Override
  public ListConfigurationTO execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
    SQLListConfigurationDAO sqlListConfigurationDAO = SQLListConfigurationDAOFactory.getDAO();
    // Nothing is caught, so any InstanceNotFoundException or InternalErrorException from the DAO
    // passes straight to the caller, with no fallback record.
    return sqlListConfigurationDAO.findById(connection.getConnection(), listConfigurationId);
  }
  
}
