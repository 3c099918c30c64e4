/*
 * Finds one product among those available to a session accounting id. It asks the product facade
 * for the whole available list on the caller's connection and scans it in order for a matching id.
 * Each call therefore costs one full availability computation.
 */
package com.cynoro.tahiti.model.business.productfacade.plain.actions;

import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;
import java.util.Iterator;

public class FindAvailableProductByIdAction implements NonTransactionalPlainAction<ProductTO> {

	private String sessionAccountingId;
	private Long productId;

	public FindAvailableProductByIdAction(String sessionAccountingId, Long productId) {
		this.sessionAccountingId = sessionAccountingId;
		this.productId = productId;
	}
	
	@Override
	public ProductTO execute(DataConnection connection) throws
			InstanceNotFoundException, InternalErrorException {
		ProductFacadeDelegate productFacadeDelegate =
				ProductFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		
		Collection<ProductTO> productTOs = productFacadeDelegate.findAvailableProductsBySessionAccountingId(sessionAccountingId);
		
		ProductTO productTO = null;

		for(Iterator<ProductTO> iterator = productTOs.iterator(); iterator.hasNext();) {
			productTO = iterator.next();
			
			// Long ids are compared with equals. The first match is returned, so a duplicate id
			// later in the list is never reached.
			if (productTO.getId().equals(productId)) {
				return productTO;
			}		
		}
		
		// Reached when the list is empty or nothing matches; the exception carries the requested
		// id and the product class name.
		throw new InstanceNotFoundException(productId, ProductTO.class.getName());
	}

}
