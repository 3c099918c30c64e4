/*
 * Moves each given catalog tree node up through the catalog manager delegate, following the
 * collection's iteration order. A node that is not found is skipped, while an internal error ends
 * the loop and keeps the moves already made.
 */
package com.cynoro.tahiti.model.media.catalogfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class MoveUpCollectionFromCatalogAction {

	private Collection<Long> catalogTreeNodeIds;
	
	public MoveUpCollectionFromCatalogAction(Collection<Long> catalogTreeNodeIds) {
		this.catalogTreeNodeIds = catalogTreeNodeIds;
	}
	
	public void execute() throws InternalErrorException {
		CatalogManagerFacadeDelegate catalogManagerFacadeDelegate = CatalogManagerFacadeDelegateFactory.getDelegate("TAHITi-DS");
		
		for (Long catalogTreeNodeId : catalogTreeNodeIds) {
			try {
				catalogManagerFacadeDelegate.moveUpCatalogTreeNode(catalogTreeNodeId);
			} catch (InstanceNotFoundException e) {
				// Do nothing
			} 
		}
	}

}
