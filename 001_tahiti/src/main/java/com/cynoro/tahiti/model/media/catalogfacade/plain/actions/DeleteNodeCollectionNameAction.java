/*
 * Deletes one catalog tree node name record by its id through the TAHITi-DS delegate.
 * InstanceNotFoundException reaches the caller, unlike in DeleteCollectionFromCatalogAction.
 */
package com.cynoro.tahiti.model.media.catalogfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class DeleteNodeCollectionNameAction {

	private Long catalogTreeNodeNameId;
	
	public DeleteNodeCollectionNameAction(Long catalogTreeNodeNameId) {
		this.catalogTreeNodeNameId = catalogTreeNodeNameId;
	}

	public void execute() throws InstanceNotFoundException, InternalErrorException {
		CatalogManagerFacadeDelegate catalogManagerFacade = CatalogManagerFacadeDelegateFactory.getDelegate("TAHITi-DS");
		catalogManagerFacade.deleteNodeName(catalogTreeNodeNameId);		
	}
	
}
