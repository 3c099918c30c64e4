/*
 * Fetches the available products for one or more session accounting ids through the product facade
 * and turns them into detail objects. Both constructors reduce to a single collection of ids, so
 * `execute` takes the same path either way. The delegate wraps the action's own `DataConnection`,
 * so the lookup and the conversion share one connection.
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

/**
 * Finds the details of the available products for the given session accounting ids.
 */
public class FindAvailableProductsDetailsBySessionAccountingIdAction
	implements NonTransactionalPlainAction<Collection<ProductDetailsTO>>
{
        private Collection<String> sessionAccountingIds;

        /**
         * A single id is wrapped in a new one-element list. Because of this, `execute` never needs
         * a separate single-id path.
         */
        public FindAvailableProductsDetailsBySessionAccountingIdAction(String sessionAccountingId)
        {
        	sessionAccountingIds = new ArrayList<String>();
        	sessionAccountingIds.add(sessionAccountingId);
        }

        /**
         * The caller's collection is stored as given, not copied. Any change the caller makes to
         * it before `execute` runs is seen by the query.
         */
        public FindAvailableProductsDetailsBySessionAccountingIdAction(Collection<String> sessionAccountingIds)
        {
        	this.sessionAccountingIds = sessionAccountingIds;
        }

        @Override
        public Collection<ProductDetailsTO> execute(DataConnection connection)
            throws InstanceNotFoundException,
                   InternalErrorException
        {
        	ProductFacadeDelegate productFacadeDelegate = ProductFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(connection));
			// An `InstanceNotFoundException` raised by this lookup passes straight out of
			// `execute`, as declared, before any conversion takes place.
			Collection<ProductTO> productTOs = productFacadeDelegate.findAvailableProductsBySessionAccountingId(sessionAccountingIds);
			return ProductUtils.getProductDetailsTOs(connection.getConnection(), productTOs);
        }
}
