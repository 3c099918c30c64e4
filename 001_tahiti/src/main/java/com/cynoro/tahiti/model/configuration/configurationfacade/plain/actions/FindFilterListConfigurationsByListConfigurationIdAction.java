/*
 * Lists the filter list configurations attached to one list configuration id, reading them through
 * the filter-list-configuration DAO on the raw JDBC connection of the DataConnection passed to
 * execute.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.filterlistconfiguration.dao.SQLFilterListConfigurationDAO;
import com.cynoro.tahiti.model.configuration.filterlistconfiguration.dao.SQLFilterListConfigurationDAOFactory;
import com.cynoro.tahiti.model.configuration.filterlistconfiguration.to.FilterListConfigurationTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindFilterListConfigurationsByListConfigurationIdAction implements NonTransactionalPlainAction<Collection<FilterListConfigurationTO>> {
  
  private Long listConfigurationId;
  
  public FindFilterListConfigurationsByListConfigurationIdAction(Long listConfigurationId) {
    this.listConfigurationId = listConfigurationId;
  }
  
  /* (non-Javadoc)
   * @see com.cynoro.util.sql.NonTransactionalPlainAction#execute(com.cynoro.util.sql.DataConnection)
   */
  @Override
  public Collection<FilterListConfigurationTO> execute(DataConnection connection) throws InternalErrorException {
    SQLFilterListConfigurationDAO sqlFilterListConfigurationDAO = SQLFilterListConfigurationDAOFactory.getDAO();
    // Unlike the single-record finders, execute does not declare InstanceNotFoundException, so an
    // id with no filter lists is not reported through that exception; the collection is returned
    // as the DAO built it.
    return sqlFilterListConfigurationDAO.findByListConfigurationId(connection.getConnection(),listConfigurationId);
  }
  
}
