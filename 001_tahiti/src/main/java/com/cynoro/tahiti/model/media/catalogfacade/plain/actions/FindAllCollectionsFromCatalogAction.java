/*
 * Supplies the nodes and the base collection id for the filtering in
 * AbstractFindCollectionsFromCatalog. The nodes are all nodes of the named catalog in the given
 * locales, and the base collection id is configured per catalog name. The first constructor
 * filters by contents for a device and account. The second turns off onlyWithContents, so execute
 * returns every node.
 */
package com.cynoro.tahiti.model.media.catalogfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegateFactory;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.I18NCatalogTreeNodeTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class FindAllCollectionsFromCatalogAction extends AbstractFindCollectionsFromCatalog {
	
	private final String catalogName;
	private final List<Locale> locales;
	
	public FindAllCollectionsFromCatalogAction(String catalogName, Long deviceId, Long accountId, List<Locale> locales, boolean onlyWithContents, Collection<String> roles) {
		super(deviceId, accountId, onlyWithContents, roles);
		this.catalogName = catalogName;
		this.locales = locales;
	}
	
	public FindAllCollectionsFromCatalogAction(String catalogName, List<Locale> locales, Collection<String> roles) {
		// onlyWithContents is false, so execute returns the nodes unfiltered and the null device
		// and account never reach hasContents.
		super(null, null, false, true, roles);
		this.catalogName = catalogName;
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
		return catalogManagerFacadeDelegate.findAllNodes(catalogName, locales);
	}
	
}
