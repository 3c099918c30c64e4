package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.List;

/**
 * Resolves the basic package for a device or a session. It first tries the tag node hierarchy and
 * then the globally configured default. It throws InstanceNotFoundException only when neither
 * gives a package.
 */
public class FindDefaultBasicPackageAction implements NonTransactionalPlainAction<BasicPackageTO> {
  
  /**
   * The session accounting id
   */
  private String sessionAccountingId;
  
  /**
   * The account device
   */
  private AccountDeviceTO accountDeviceTO;
  
  /**
   * Empty constructor
   *
   */
  public FindDefaultBasicPackageAction() {
    sessionAccountingId = null;
    accountDeviceTO = null;
  }
  
  /**
   * Constructor that receives an accountDevice to create a new one.
   * 
   * @param accountDeviceTO
   */
  public FindDefaultBasicPackageAction(AccountDeviceTO accountDeviceTO) {
    this.sessionAccountingId = null;
    this.accountDeviceTO = accountDeviceTO;
  }

  /**
   * Constructor that receives a session accounting id to create a new one.
   * 
   * @param sessionAccountingId
   */
  public FindDefaultBasicPackageAction(String sessionAccountingId) {
    this.sessionAccountingId = sessionAccountingId;
    this.accountDeviceTO = null;
  }
  
  /* (non-Javadoc)
   * @see com.cynoro.util.sql.NonTransactionalPlainAction#execute(com.cynoro.util.sql.DataConnection)
   */
  @Override
  public BasicPackageTO execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
    ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
    TagTreeNodeFacadeDelegate tagTreeNodeFacadeDelegate = TagTreeNodeFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
    PackageFacadeDelegate packageFacadeDelegate = PackageFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
    PropertiesConfiguration propertiesConfiguration = PropertiesConfiguration.getInstance();
    Long tagNodeId = null;
    
    // Only the node id lookup is guarded. A node that cannot be found just means there is no
    // hierarchy to walk. When both fields are null, no lookup runs and the global default is used
    // directly.
    try {
        //First try to get the node through the accountDevice or the session accounting id
        if (accountDeviceTO != null){
          tagNodeId = tagTreeNodeFacadeDelegate.findTagNodeId(accountDeviceTO);
        } else if (sessionAccountingId != null) {
          tagNodeId = tagTreeNodeFacadeDelegate.findTagNodeIdBySessionAccountingId(sessionAccountingId);
        }
      } catch (InstanceNotFoundException infe) {
        //We can catch InstanceNotFoundException because we want to continue with the program flow to try to get a default basic package.
        tagNodeId = null;
      }
    
      if (tagNodeId != null){
        // The order of this list decides precedence: the first id that has a default package wins.
        // Errors from fetching the hierarchy itself are not caught.
        List<Long> tagNodeIds = tagTreeNodeFacadeDelegate.findHierarchyForSTBTagTreeNode(tagNodeId);
        
        for(Long tagId:tagNodeIds) {
          try {
            return configurationFacadeDelegate.findDefaultBasicPackageByTagNodeId(tagId);
          } catch (InstanceNotFoundException e) {
            // No default basic package for this node, try the next one in the hierarchy
          }
        }
      }
      // Reached when there is no node id or when no node in the hierarchy has a default. A
      // configured id with no matching package still throws from the call below.
      Long basicPackageId = propertiesConfiguration.getDefaultBasicPackage();
      if (basicPackageId != null) {
        return packageFacadeDelegate.findBasicPackageById(basicPackageId);
      }
      // Neither the tag hierarchy nor the properties gave a package.
      throw new InstanceNotFoundException(null, BasicPackageTO.class.getName());
  }
}
