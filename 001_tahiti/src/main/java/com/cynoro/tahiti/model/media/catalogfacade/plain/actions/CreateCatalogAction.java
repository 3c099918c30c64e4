/*
 * Creates a catalog tree with the given name and an empty list through the TAHITi-DS catalog
 * manager delegate. A DuplicateInstanceException from the delegate reaches the caller unchanged.
 */
package com.cynoro.tahiti.model.media.catalogfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegateFactory;
import com.cynoro.tahiti.catalog.catalogtree.to.CatalogTreeTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;

public class CreateCatalogAction {

	private String catalogName;
	
	public CreateCatalogAction(String catalogName) {
		this.catalogName = catalogName;
	}

	public void execute() throws DuplicateInstanceException, InternalErrorException {
		CatalogManagerFacadeDelegate catalogManagerFacade = CatalogManagerFacadeDelegateFactory.getDelegate("TAHITi-DS");
		catalogManagerFacade.createCatalog(new CatalogTreeTO(catalogName, new ArrayList<>()));
	}
	
}
