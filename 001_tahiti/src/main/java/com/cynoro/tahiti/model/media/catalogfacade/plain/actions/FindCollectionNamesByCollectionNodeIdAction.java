/*
 * Fetches the catalog tree node names attached to one tree node id from the catalog manager
 * delegate for the "TAHITi-DS" factory key, and returns that delegate's collection as it comes.
 */
package com.cynoro.tahiti.model.media.catalogfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegateFactory;
import com.cynoro.tahiti.catalog.catalogtreenodename.to.CatalogTreeNodeNameTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindCollectionNamesByCollectionNodeIdAction {

	private Long catalogTreeNodeId;

	public FindCollectionNamesByCollectionNodeIdAction(
			Long catalogTreeNodeId) {
		super();
		this.catalogTreeNodeId = catalogTreeNodeId;
	}

	/**
	 * Declares only InternalErrorException, so the delegate method it calls cannot throw any other
	 * checked exception, and no not-found exception reaches callers.
	 */
	public Collection<CatalogTreeNodeNameTO> execute()
			throws InternalErrorException {
		CatalogManagerFacadeDelegate catalogManagerFacadeDelegate = CatalogManagerFacadeDelegateFactory
				.getDelegate("TAHITi-DS");
		return catalogManagerFacadeDelegate
				.findCatalogTreeNodeNamesByCatalogTreeNodeId(catalogTreeNodeId);
	}

}
