/*
 * Declares create, find and remove for the properties of a catalog tree node. Each runs on a
 * caller-supplied Connection and reports failures as InternalErrorException. Create and find
 * return maps from property key to property.
 */
package com.cynoro.tahiti.catalog.catalogtreenodeproperty.dao;

import com.cynoro.tahiti.catalog.catalogtreenodeproperty.to.CatalogTreeNodePropertyTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Map;

public interface SQLCatalogTreeNodePropertyDAO {
	Map<String, CatalogTreeNodePropertyTO> create(Connection conn, Long catalogTreeNodeId, Map<String, CatalogTreeNodePropertyTO> catalogTreeNodeProperty) throws InternalErrorException;
	Map<String, CatalogTreeNodePropertyTO> findByCatalogTreeNodeId(Connection conn, Long catalogTreeNodeId) throws InternalErrorException;
	void removeByCatalogTreeNodeId(Connection conn, Long catalogTreeNodeId) throws InternalErrorException;
}
