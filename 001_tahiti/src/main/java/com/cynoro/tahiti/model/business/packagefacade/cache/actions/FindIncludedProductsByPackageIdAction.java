/*
 * Wraps a later call to PackageFacadeDelegate.findIncludedProductsByPackageId, keeping the
 * delegate and the package id until execute runs.
 */
package com.cynoro.tahiti.model.business.packagefacade.cache.actions;

import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegate;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindIncludedProductsByPackageIdAction implements CacheProcessorAction<Collection<ProductTO>> {

	private PackageFacadeDelegate delegate;
	private Long packageId;

	public FindIncludedProductsByPackageIdAction(PackageFacadeDelegate delegate, Long packageId) {
		this.delegate = delegate;
		this.packageId = packageId;
	}
	
	@Override
	public Collection<ProductTO> execute() throws InternalErrorException {
		// The id is passed unchanged; the product collection is returned as is, and an
		// InternalErrorException propagates.
		return delegate.findIncludedProductsByPackageId(packageId);
	}
}
