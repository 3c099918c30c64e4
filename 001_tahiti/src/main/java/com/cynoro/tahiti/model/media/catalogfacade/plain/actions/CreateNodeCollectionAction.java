/*
 * Adds one prepared catalog tree node through the TAHITi-DS catalog manager delegate. It returns
 * the TO that the delegate gives back, not the one passed in.
 */
package com.cynoro.tahiti.model.media.catalogfacade.plain.actions;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegateFactory;
import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class CreateNodeCollectionAction {

	private CatalogTreeNodeTO catalogTreeNodeTO;
	
	public CreateNodeCollectionAction(CatalogTreeNodeTO catalogTreeNodeTO) {
		this.catalogTreeNodeTO = catalogTreeNodeTO;
	}
	
	public CatalogTreeNodeTO execute() throws InternalErrorException {
		CatalogManagerFacadeDelegate catalogManagerFacadeDelegate = CatalogManagerFacadeDelegateFactory.getDelegate("TAHITi-DS");
		try {
			return catalogManagerFacadeDelegate.addNode(catalogTreeNodeTO);
		} catch (InstanceNotFoundException infe) {
			throw new InternalErrorException(infe);
		}
	}
	
}
