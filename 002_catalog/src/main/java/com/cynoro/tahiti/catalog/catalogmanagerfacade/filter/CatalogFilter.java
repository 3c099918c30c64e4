package com.cynoro.tahiti.catalog.catalogmanagerfacade.filter;

import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;

import java.io.Serializable;

/**
 * Filter for the catalog tree. This interface enables filtering of the catalog tree items based on some criteria.
 */
public interface CatalogFilter extends Serializable {
    /**
     * Decides for one node. Implementations must be Serializable, since this interface extends it.
     */
    boolean filter(CatalogTreeNodeTO catalogTreeNodeTO);
}
