/*
 * Resolves the default basic package of one tag tree node in two lookups: the
 * default-basic-package DAO maps the node id to a mapping record, and the package facade delegate
 * then loads the full package from that record's package id. Nothing is caught in either step, so
 * a missing mapping or package reaches the caller as the exception thrown below.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.defaultbasicpackage.dao.SQLDefaultBasicPackageDAO;
import com.cynoro.tahiti.model.configuration.defaultbasicpackage.dao.SQLDefaultBasicPackageDAOFactory;
import com.cynoro.tahiti.model.configuration.defaultbasicpackage.to.DefaultBasicPackageTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindDefaultBasicPackageByTagNodeIdAction implements NonTransactionalPlainAction<BasicPackageTO> {
  
  /**
   * The node whose own mapping is read; no parent or ancestor nodes are consulted here.
   */
  private Long tagTreeNodeId;
  
  public FindDefaultBasicPackageByTagNodeIdAction(Long tagTreeNodeId) {
    this.tagTreeNodeId = tagTreeNodeId;
  }
  
  /* (non-Javadoc)
   * @see com.cynoro.util.sql.NonTransactionalPlainAction#execute(com.cynoro.util.sql.DataConnection)
   */
  @Override
  public BasicPackageTO execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
    PackageFacadeDelegate packageFacadeDelegate = PackageFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
    SQLDefaultBasicPackageDAO sqlDefaultBasicPackageDAO = SQLDefaultBasicPackageDAOFactory.getDAO();
    
    // Runs on the raw JDBC connection taken from the DataConnection, the same one the package
    // delegate above was built over.
    DefaultBasicPackageTO defaultBasicPackageTO = sqlDefaultBasicPackageDAO.findByTagTreeNodeId(connection.getConnection(), tagTreeNodeId);
    
    return packageFacadeDelegate.findBasicPackageById(defaultBasicPackageTO.getPackageId());
  }
  
}
