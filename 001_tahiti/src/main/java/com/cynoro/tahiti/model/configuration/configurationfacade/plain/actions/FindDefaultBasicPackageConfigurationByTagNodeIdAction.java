/*
 * Returns the default-basic-package mapping record stored for one tag tree node, exactly as the
 * DAO reads it, without loading the package it points to; FindDefaultBasicPackageByTagNodeIdAction
 * makes the same DAO call and then takes that second step.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.defaultbasicpackage.dao.SQLDefaultBasicPackageDAO;
import com.cynoro.tahiti.model.configuration.defaultbasicpackage.dao.SQLDefaultBasicPackageDAOFactory;
import com.cynoro.tahiti.model.configuration.defaultbasicpackage.to.DefaultBasicPackageTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindDefaultBasicPackageConfigurationByTagNodeIdAction implements NonTransactionalPlainAction<DefaultBasicPackageTO> {
  
  private Long tagTreeNodeId;
  
  public FindDefaultBasicPackageConfigurationByTagNodeIdAction(Long tagTreeNodeId) {
    this.tagTreeNodeId = tagTreeNodeId;
  }
  
  /* (non-Javadoc)
   * @see com.cynoro.util.sql.NonTransactionalPlainAction#execute(com.cynoro.util.sql.DataConnection)
   */
  @Override
  public DefaultBasicPackageTO execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
    SQLDefaultBasicPackageDAO sqlDefaultBasicPackageDAO = SQLDefaultBasicPackageDAOFactory.getDAO();
    // Only the raw JDBC connection is needed, so no facade delegate is built, and nothing is
    // caught, so the DAO's exceptions pass straight to the caller.
    return sqlDefaultBasicPackageDAO.findByTagTreeNodeId(connection.getConnection(), tagTreeNodeId);
  }
  
}
