package com.cynoro.tahiti.model.media.catalogfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegateFactory;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.I18NCatalogTreeNodeTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Finds the children of one node in the named catalog. Filtering by return condition, contents and
 * roles is left to the superclass.
 */
public class FindChildrenCollectionsFromCatalogAction extends AbstractFindCollectionsFromCatalog {

    private final String catalogName;
    private final Long parentCatalogTreeNodeId;
    private final List<Locale> locales;
    private Collection<String> roles;

    /**
     * Quick find children of a catalog collection and process to return only valids Parent return condition depending on the given catalog's collections
     * 
     * @param catalogName
     * @param parentCatalogTreeNodeId
     * @param deviceId
     * @param accountId
     * @param locales
     * @param onlyWithContents
     *            boolean to specify if returned collections should be filtered according to the existence of content in it and its descendents
     * @param roles
     *            roles to check in order to filter in onlyWithContents
     */
    public FindChildrenCollectionsFromCatalogAction(String catalogName, Long parentCatalogTreeNodeId, Long deviceId, Long accountId, List<Locale> locales,
            boolean onlyWithContents, Collection<String> roles) {
        // deviceId, accountId, onlyWithContents and roles are kept by the superclass.
        super(deviceId, accountId, onlyWithContents, roles);
        this.catalogName = catalogName;
        this.parentCatalogTreeNodeId = parentCatalogTreeNodeId;
        this.locales = locales;
    }

    @Override
    public String getBaseCollectionId() throws InternalErrorException {
        ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();
        return configurationFacadeDelegate.findBaseCollection(catalogName);
    }

    @Override
    public Collection<I18NCatalogTreeNodeTO> getCatalogTreeNodeTOs() throws InternalErrorException {
        CatalogManagerFacadeDelegate catalogManagerFacadeDelegate = CatalogManagerFacadeDelegateFactory.getDelegate("TAHITi-DS");
        Collection<I18NCatalogTreeNodeTO> catalogTreeNodeTOs = new ArrayList<I18NCatalogTreeNodeTO>();
        // A null parent, or a parent the catalog manager cannot find, yields an empty list rather
        // than an error.
        if (parentCatalogTreeNodeId != null) {
            try {
                catalogTreeNodeTOs = catalogManagerFacadeDelegate.findChildrenNodes(parentCatalogTreeNodeId, locales);
            } catch (InstanceNotFoundException e) {
                // does not matter instance not found
            }
        }
        return catalogTreeNodeTOs;
    }
}
