/*
 * Replaces the roles attached to one catalog tree node with the roles in the given transfer
 * object. The existing role rows for the node are loaded first. If the DAO reports that none are
 * found, the given roles are simply created. Otherwise every existing row is removed and one row
 * is created per given role. A role that the DAO reports as a duplicate is skipped instead of
 * failing the update.
 */
package com.cynoro.tahiti.catalog.catalogmanagerfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.CustomCatalogTreeNodeRoleTO;
import com.cynoro.tahiti.catalog.catalogtreenoderole.dao.SQLCatalogTreeNodeRoleDAO;
import com.cynoro.tahiti.catalog.catalogtreenoderole.dao.SQLCatalogTreeNodeRoleDAOFactory;
import com.cynoro.tahiti.catalog.catalogtreenoderole.to.CatalogTreeNodeRoleTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

public class UpdateCatalogTreeNodeRoles implements TransactionalPlainAction<Object> {

  /**
   * Holds the target node id and the full list of roles it should have after execute.
   */
  private final CustomCatalogTreeNodeRoleTO customCatalogTreeNodeRoleTO;

  public UpdateCatalogTreeNodeRoles(CustomCatalogTreeNodeRoleTO catalogTreeNodeRoleTo) {
    this.customCatalogTreeNodeRoleTO = catalogTreeNodeRoleTo;
  }

  @Override
  public Object execute(DataConnection connection) throws InternalErrorException,
      InstanceNotFoundException {
    SQLCatalogTreeNodeRoleDAO sqlCatalogTreeNodeRoleDAO = SQLCatalogTreeNodeRoleDAOFactory.getDAO();
    Collection<CatalogTreeNodeRoleTO> catalogTreeNodeRoles = new ArrayList<>();
    try {
      catalogTreeNodeRoles =
          sqlCatalogTreeNodeRoleDAO.findByCatalogTreeNodeId(connection.getConnection(),
              customCatalogTreeNodeRoleTO.getCatalogTreeNodeId());
    } catch (InstanceNotFoundException e) {
      // A not-found result from the lookup is treated as a node that has no roles yet, so only
      // creation is needed.
      createCatalogTreeNodeRoles(connection, customCatalogTreeNodeRoleTO);
      return null;
    }
    // Removing before creating makes roles left out of the input disappear, and keeps the roles
    // that are re-added from clashing with their old rows.
    deleteCatalogTreeNodeRoles(connection, catalogTreeNodeRoles);
    createCatalogTreeNodeRoles(connection, customCatalogTreeNodeRoleTO);
    return null;
  }

  private void createCatalogTreeNodeRoles(DataConnection connection,
      CustomCatalogTreeNodeRoleTO customCatalogTreeNodeRoleTo) throws InternalErrorException {
    SQLCatalogTreeNodeRoleDAO sqlCatalogTreeNodeRoleDao = SQLCatalogTreeNodeRoleDAOFactory.getDAO();
    for (String role : customCatalogTreeNodeRoleTo.getRoles()) {
      try {
        sqlCatalogTreeNodeRoleDao.createCheckingDuplicates(connection.getConnection(),
            new CatalogTreeNodeRoleTO(null, customCatalogTreeNodeRoleTo.getCatalogTreeNodeId(),
                role));
      } catch (DuplicateInstanceException e) {
        // A duplicate, for example the same role listed twice in the input, is skipped and the
        // loop moves on to the next role.
        continue;
      }
    }
  }

  /**
   * Each role row is removed by its own row id, not by the node id.
   */
  private void deleteCatalogTreeNodeRoles(DataConnection connection,
      Collection<CatalogTreeNodeRoleTO> catalogTreeNodeRoles) throws InternalErrorException,
      InstanceNotFoundException {
    SQLCatalogTreeNodeRoleDAO sqlCatalogTreeNodeRoleDAO = SQLCatalogTreeNodeRoleDAOFactory.getDAO();
    for (CatalogTreeNodeRoleTO catalogTreeNodeRole : catalogTreeNodeRoles) {
      sqlCatalogTreeNodeRoleDAO
          .remove(connection.getConnection(), catalogTreeNodeRole.getId());
    }
  }

}
