/*
 * Returns every catalog tree from the TAHITi-DS catalog manager delegate. It holds no state, so
 * one instance can be run any number of times.
 */
package com.cynoro.tahiti.model.media.catalogfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegateFactory;
import com.cynoro.tahiti.catalog.catalogtree.to.CatalogTreeTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllCatalogTreesAction {

	public Collection<CatalogTreeTO> execute() throws InternalErrorException {
		CatalogManagerFacadeDelegate catalogManagerFacadeDelegate = CatalogManagerFacadeDelegateFactory.getDelegate("TAHITi-DS");
		return catalogManagerFacadeDelegate.findAllCatalogTrees();
	}
	
}
