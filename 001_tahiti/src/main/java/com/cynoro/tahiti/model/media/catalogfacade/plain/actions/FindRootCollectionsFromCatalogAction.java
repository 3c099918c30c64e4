/*
 * Supplies a collection search with its input: the root nodes of one named catalog in the given
 * locales, and the base collection id configured for that catalog. The constructor keeps the
 * catalog name and locales and hands device, account, content flag and roles to
 * AbstractFindCollectionsFromCatalog.
 */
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

public class FindRootCollectionsFromCatalogAction extends
	AbstractFindCollectionsFromCatalog {

    private final String catalogName;
    private final List<Locale> locales;

    public FindRootCollectionsFromCatalogAction(final String catalogName,
	    final Long deviceId, final Long accountId,
	    final List<Locale> locales, boolean onlyWithContents,
	    Collection<String> roles) {

	super(deviceId, accountId, onlyWithContents, roles);
	
	this.catalogName = catalogName;
	this.locales = locales;
    }

    @Override
    public Collection<I18NCatalogTreeNodeTO> getCatalogTreeNodeTOs()
	    throws InternalErrorException {

	// The catalog manager delegate is fetched under a fixed data source name on every call.
	CatalogManagerFacadeDelegate catalogManagerFacadeDelegate = CatalogManagerFacadeDelegateFactory.getDelegate("TAHITi-DS");

	Collection<I18NCatalogTreeNodeTO> catalogTreeNodeTOs = new ArrayList<I18NCatalogTreeNodeTO>();
	try {
	    catalogTreeNodeTOs = catalogManagerFacadeDelegate.findRootNodes(
		    this.catalogName, this.locales);
	} catch (InstanceNotFoundException e) {
	    catalogTreeNodeTOs = new ArrayList<I18NCatalogTreeNodeTO>();
	}
	return catalogTreeNodeTOs;

    }

    @Override
    public String getBaseCollectionId() throws InternalErrorException {

        ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory
        .getDelegate();
        
        // Looks up the base collection by catalog name; the audio test expects this once per node
        // that needs a contents check.
        return configurationFacadeDelegate.findBaseCollection(catalogName);

    }

}
