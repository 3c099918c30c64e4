/*
 * Supplies the product-details step for `AbstractFindAvailableProductsUserAction` by overriding
 * its `getProductDetailsTOs` hook.
 */
package com.cynoro.tahiti.model.business.productfacade.plain.actions;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.productfacade.to.ProductDetailsTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;

import java.util.Collection;

public class FindAvailableProductsUserAction extends AbstractFindAvailableProductsUserAction
{
	public FindAvailableProductsUserAction(AccountDeviceTO accountDeviceTO) {
		super(accountDeviceTO);
	}

	/**
	 * Builds a product facade delegate over the connection it is given, so the call shares that
	 * connection. It then returns the facade's available product details for the device without
	 * changing them.
	 */
	@Override
	protected Collection<ProductDetailsTO> getProductDetailsTOs(DataConnection connection, AccountDeviceTO accountDeviceTO)
			throws InternalErrorException
	{
		ProductFacadeDelegate productFacadeDelegate = ProductFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		return productFacadeDelegate.findAvailableProductsDetails(accountDeviceTO);
	}
}
