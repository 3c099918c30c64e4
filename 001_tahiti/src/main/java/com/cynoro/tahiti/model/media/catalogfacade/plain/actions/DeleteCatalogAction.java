/*
 * Deletes the catalog with the given name through the TAHITi-DS catalog manager delegate.
 * InstanceNotFoundException is declared, so a missing catalog is reported to the caller.
 */
package com.cynoro.tahiti.model.media.catalogfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class DeleteCatalogAction {

	private String catalogName;
	
	public DeleteCatalogAction(String catalogName) {
		this.catalogName = catalogName;
	}

	public void execute() throws InstanceNotFoundException, InternalErrorException {
		CatalogManagerFacadeDelegate catalogManagerFacade = CatalogManagerFacadeDelegateFactory.getDelegate("TAHITi-DS");
		catalogManagerFacade.deleteCatalog(catalogName);		
	}
	
}
