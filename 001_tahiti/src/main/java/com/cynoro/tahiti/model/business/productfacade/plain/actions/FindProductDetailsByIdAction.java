/*
 * Loads one product by id through the facade and wraps it in a one-element collection so the batch
 * conversion in `ProductUtils` can be reused. It then returns the single detail object from that
 * conversion.
 */
package com.cynoro.tahiti.model.business.productfacade.plain.actions;

import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.productfacade.to.ProductDetailsTO;
import com.cynoro.tahiti.model.business.productfacade.util.ProductUtils;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

public class FindProductDetailsByIdAction
	implements NonTransactionalPlainAction<ProductDetailsTO>
{
    private Long productId;

    public FindProductDetailsByIdAction(Long productId) 
    {
        this.productId = productId;
    }

    @Override
    public ProductDetailsTO execute(DataConnection connection) 
    throws InstanceNotFoundException, InternalErrorException 
    {
    	ProductFacadeDelegate productFacadeDelegate = ProductFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
		// An unknown id fails here with `InstanceNotFoundException`, before any conversion runs.
		ProductTO productTO = productFacadeDelegate.findProductById(productId);
		Collection<ProductTO> productTOs = new ArrayList<ProductTO>();
		productTOs.add(productTO);
		// Only the first element is returned. This relies on the conversion giving at least one
		// result for one input, otherwise `next()` throws `NoSuchElementException`.
		return ProductUtils.getProductDetailsTOs(connection.getConnection(), productTOs).iterator().next();
    }    
}
