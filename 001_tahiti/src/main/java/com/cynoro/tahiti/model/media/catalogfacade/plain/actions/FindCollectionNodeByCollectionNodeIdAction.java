/*
 * Fetches one catalog tree node by its id, with the given locale list, from the catalog manager
 * delegate that the factory hands out for the "TAHITi-DS" key.
 */
package com.cynoro.tahiti.model.media.catalogfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegateFactory;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.I18NCatalogTreeNodeTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.List;
import java.util.Locale;

public class FindCollectionNodeByCollectionNodeIdAction {

	private Long catalogTreeNodeId;

	private List<Locale> locales;

	public FindCollectionNodeByCollectionNodeIdAction(Long catalogTreeNodeId,
			List<Locale> locales) {
		super();
		this.catalogTreeNodeId = catalogTreeNodeId;
		this.locales = locales;
	}

	/**
	 * Asks the factory for the delegate again on each execute instead of keeping it.
	 * InstanceNotFoundException and InternalErrorException pass through unchanged.
	 */
	public I18NCatalogTreeNodeTO execute() throws InstanceNotFoundException,
			InternalErrorException {
		CatalogManagerFacadeDelegate catalogManagerFacadeDelegate = CatalogManagerFacadeDelegateFactory
				.getDelegate("TAHITi-DS");
		return catalogManagerFacadeDelegate.findCatalogTreeNodeByCatalogTreeNodeId(catalogTreeNodeId, locales);
	}

}
