/*
 * Builds detail objects for all currently active products. Instead of querying the DAO itself, it
 * gets a product facade delegate built on the caller's DataConnection through
 * PlainFacadeDataSource. It asks that delegate for the active products and passes them to
 * ProductUtils together with the raw connection.
 */
package com.cynoro.tahiti.model.business.productfacade.plain.actions;

import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.productfacade.to.ProductDetailsTO;
import com.cynoro.tahiti.model.business.productfacade.util.ProductUtils;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindAllActiveProductsDetailsAction implements
		NonTransactionalPlainAction<Collection<ProductDetailsTO>> {

	@Override
	public Collection<ProductDetailsTO> execute(DataConnection connection)
			throws InternalErrorException {
		// The delegate is constructed around the caller's DataConnection rather than taken from a
		// no-argument factory method.
		ProductFacadeDelegate productFacadeDelegate = 
			ProductFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		
		Collection<ProductTO> productTOs = productFacadeDelegate.findAllActiveProducts();
		
		return ProductUtils.getProductDetailsTOs(connection.getConnection(), 
				productTOs);
	}

}
