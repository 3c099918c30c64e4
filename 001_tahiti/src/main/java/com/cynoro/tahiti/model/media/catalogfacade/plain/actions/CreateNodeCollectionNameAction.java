/*
 * Saves one catalog tree node name record through the TAHITi-DS catalog manager delegate and
 * returns the delegate's result. Unlike CreateNodeCollectionAction, it declares
 * DuplicateInstanceException and InstanceNotFoundException instead of wrapping them, so each
 * caller must handle both.
 */
package com.cynoro.tahiti.model.media.catalogfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegateFactory;
import com.cynoro.tahiti.catalog.catalogtreenodename.to.CatalogTreeNodeNameTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class CreateNodeCollectionNameAction {

	private CatalogTreeNodeNameTO catalogTreeNodeNameTO;
	
	public CreateNodeCollectionNameAction(CatalogTreeNodeNameTO catalogTreeNodeNameTO) {
		this.catalogTreeNodeNameTO = catalogTreeNodeNameTO;
	}

	public CatalogTreeNodeNameTO execute() throws InternalErrorException, DuplicateInstanceException, InstanceNotFoundException {
		CatalogManagerFacadeDelegate catalogManagerFacadeDelegate = CatalogManagerFacadeDelegateFactory.getDelegate("TAHITi-DS");
		return catalogManagerFacadeDelegate.addNodeName(catalogTreeNodeNameTO);
	}
	
}
