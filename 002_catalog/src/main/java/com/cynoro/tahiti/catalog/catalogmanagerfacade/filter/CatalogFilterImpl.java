/*
 * Accepts a catalog tree node when its "registered" property holds the text true in any letter
 * case, read through new Boolean(String); a missing property or any other value gives false.
 */
package com.cynoro.tahiti.catalog.catalogmanagerfacade.filter;

import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;
import com.cynoro.tahiti.catalog.catalogtreenodeproperty.to.CatalogTreeNodePropertyTO;

/**
 * Implementation of the catalog filter. This class filters the catalog tree nodes based on their "registered" property.
 */
@Deprecated
public class CatalogFilterImpl implements CatalogFilter {

    private boolean registeredUser;

    public CatalogFilterImpl(boolean registeredUser) {
        this.registeredUser = registeredUser;
    }

    public boolean isRegisteredUser() {
        return registeredUser;
    }

    @Override
    public boolean filter(CatalogTreeNodeTO catalogTreeNodeTO) {
        CatalogTreeNodePropertyTO catalogTreeNodePropertyTO = catalogTreeNodeTO.getProperty("registered");
        // Nodes without the property are rejected before getValue is reached.
        if (catalogTreeNodePropertyTO == null)
            return false;
        // For example "TRUE" gives true, while "yes" or a null value gives false.
        return new Boolean(catalogTreeNodePropertyTO.getValue());
    }

}
