/*
 * Declares the row operations on the CatalogTreeNodeAsset table, each running on a connection the
 * caller passes in. Single-id lookups, updates and removals signal a missing row with
 * InstanceNotFoundException. The node-wide variants do not, because an empty result is valid for
 * them.
 */
package com.cynoro.tahiti.catalog.catalogtreenodeasset.dao;

import com.cynoro.tahiti.catalog.catalogtreenodeasset.to.CatalogTreeNodeAssetTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLCatalogTreeNodeAssetDAO {


  /**
   * Returns a new object holding the identifier assigned to the stored row.
   */
  public CatalogTreeNodeAssetTO create(Connection connection,
      CatalogTreeNodeAssetTO catalogTreeNodeAssetTO)
      throws InternalErrorException;

  public CatalogTreeNodeAssetTO find(Connection connection, Long catalogTreeNodeAssetId)
      throws InstanceNotFoundException, InternalErrorException;

  public Collection<CatalogTreeNodeAssetTO> findByCatalogTreeNodeId(Connection connection,
      Long catalogTreeNodeId) throws InternalErrorException;

  public void update(Connection connection, CatalogTreeNodeAssetTO catalogTreeNodeAssetTO)
      throws InstanceNotFoundException, InternalErrorException;

  public void remove(Connection connection, Long catalogTreeNodeAssetId)
      throws InstanceNotFoundException, InternalErrorException;

  public void removeByCatalogTreeNodeId(Connection connection,
      Long catalogTreeNodeId) throws InternalErrorException;

}
