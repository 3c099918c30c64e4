/*
 * Builds a catalogue entry for each basic package and each product, fetched through the package
 * and product facade delegates rather than from the catalogue table. Entries list all packages
 * first and then all products, each group in the order its delegate returns them.
 */
package com.cynoro.tahiti.model.business.shopcataloguefacade.plain.actions;

import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegate;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.subscriptioncatalog.to.SubscriptionCatalogTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;

public class FindAllAvailablesSubscriptionsCatalogAction {

    public Collection<SubscriptionCatalogTO> execute() throws InternalErrorException {

        // Both delegates come from the no-argument factory methods, so they are not tied to any
        // connection from the caller.
        PackageFacadeDelegate packageFacadeDelegate = PackageFacadeDelegateFactory.getDelegate();
        ProductFacadeDelegate productFacadeDelegate = ProductFacadeDelegateFactory.getDelegate();

        Collection<BasicPackageTO> basicPackageTOs = packageFacadeDelegate.findAllBasicPackages();
        Collection<ProductTO> productTOs = productFacadeDelegate.findAllProducts();

        Collection<SubscriptionCatalogTO> subscriptionCatalogTOs = new ArrayList<SubscriptionCatalogTO>();
        for (BasicPackageTO basicPackageTO : basicPackageTOs) {
            // Only the package id is filled in, in the third slot; the other slots stay null. When
            // there are no packages and no products, the result is an empty list.
            subscriptionCatalogTOs.add(new SubscriptionCatalogTO(null, null, basicPackageTO.getId(), null));
        }
        for (ProductTO productTO : productTOs) {
            // Only the product id is filled in, in the second slot.
            subscriptionCatalogTOs.add(new SubscriptionCatalogTO(null, productTO.getId(), null, null));
        }
        return subscriptionCatalogTOs;

    }

}
