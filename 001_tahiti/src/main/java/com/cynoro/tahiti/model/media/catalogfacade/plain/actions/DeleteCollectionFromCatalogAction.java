/*
 * Deletes catalog tree nodes one by one, in the order the collection gives them. A node that no
 * longer exists is skipped, so stale or repeated ids do not stop the remaining deletions.
 */
package com.cynoro.tahiti.model.media.catalogfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class DeleteCollectionFromCatalogAction {

	private Collection<Long> catalogTreeNodeIds;
	
	public DeleteCollectionFromCatalogAction(Collection<Long> catalogTreeNodeIds) {
		this.catalogTreeNodeIds = catalogTreeNodeIds;
	}
	
	public void execute() throws InternalErrorException {
		CatalogManagerFacadeDelegate catalogManagerFacadeDelegate = CatalogManagerFacadeDelegateFactory.getDelegate("TAHITi-DS");
		for (Long catalogTreeNodeId : catalogTreeNodeIds) {	
			try {
				// Only InstanceNotFoundException is caught; an InternalErrorException still
				// escapes and leaves the later ids undeleted.
				catalogManagerFacadeDelegate.deleteNode(catalogTreeNodeId);
			} catch (InstanceNotFoundException infe) {
				// No podemos borrar algo que ya no existe en el árbol... pero
				// tampoco tiene sentido reportar un error.
			}
		}
	}
	
}
