/*
 * Looks up one catalog tree node name by its name id, using the catalog manager delegate that the
 * factory returns for the "TAHITi-DS" key. The result, and any InstanceNotFoundException or
 * InternalErrorException, is passed back unchanged.
 */
package com.cynoro.tahiti.model.media.catalogfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegateFactory;
import com.cynoro.tahiti.catalog.catalogtreenodename.to.CatalogTreeNodeNameTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindCollectionNameByCollectionNameIdAction {

	private Long catalogTreeNodeNameId;

	/**
	 * Only stores the id; no lookup happens until execute is called.
	 */
	public FindCollectionNameByCollectionNameIdAction(Long catalogTreeNodeNameId) {
		super();
		this.catalogTreeNodeNameId = catalogTreeNodeNameId;
	}

	public CatalogTreeNodeNameTO execute() throws InstanceNotFoundException,
			InternalErrorException {
		CatalogManagerFacadeDelegate catalogManagerFacadeDelegate = CatalogManagerFacadeDelegateFactory
				.getDelegate("TAHITi-DS");
		return catalogManagerFacadeDelegate
				.findCatalogTreeNodeNameByCatalogTreeNodeNameId(catalogTreeNodeNameId);
	}

}
