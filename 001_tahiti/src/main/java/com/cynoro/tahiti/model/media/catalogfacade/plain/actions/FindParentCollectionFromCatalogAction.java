/*
 * Fetches the parent of one catalog tree node, with the given locale list, through findParentNode
 * on the catalog manager delegate for the "TAHITi-DS" factory key.
 */
package com.cynoro.tahiti.model.media.catalogfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegateFactory;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.I18NCatalogTreeNodeTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.List;
import java.util.Locale;

public class FindParentCollectionFromCatalogAction {

	private Long catalogTreeNodeId;

	private List<Locale> locales;

	public FindParentCollectionFromCatalogAction(Long catalogTreeNodeId,
			List<Locale> locales) {
		super();
		this.catalogTreeNodeId = catalogTreeNodeId;
		this.locales = locales;
	}

	/**
	 * Both checked exceptions from findParentNode reach the caller unchanged, and the delegate is
	 * fetched from the factory again on every call.
	 */
	public I18NCatalogTreeNodeTO execute() throws InstanceNotFoundException,
			InternalErrorException {
		CatalogManagerFacadeDelegate catalogManagerFacadeDelegate = CatalogManagerFacadeDelegateFactory
				.getDelegate("TAHITi-DS");
		return catalogManagerFacadeDelegate.findParentNode(catalogTreeNodeId, locales);
	}

}
