package com.cynoro.tahiti.model.business.packagefacade.delegate;

import com.cynoro.tahiti.model.business.packagefacade.cache.CachePackageFacadeDelegate;
import com.cynoro.tahiti.model.business.packagefacade.plain.PlainPackageFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * @see PackageFacadeDelegate
 */
public final class PackageFacadeDelegateFactory {

	private PackageFacadeDelegateFactory(){
	}

	/**
	 * PackageFacadeDelegate.
	 */
	private static PackageFacadeDelegate packageFacadeDelegate;

	/**
	 * @return la instancia del delegate
	 * @throws InternalErrorException cuando ocurre un error interno.
	 */
	public static PackageFacadeDelegate getDelegate() throws InternalErrorException {
		// Passes a null data source on to the plain delegate.
		return getDelegate(null);
	}
	/**
	 * @param facadeDataSource origen de datos
	 * @return la instancia del delegate
	 * @throws InternalErrorException cuando ocurre un error interno.
	 */
	public static PackageFacadeDelegate getDelegate(FacadeDataSource facadeDataSource ) throws InternalErrorException {
		// With no delegate set, each call builds a new cache over a new plain delegate and stores
		// neither, so separate calls never share a cache.
		if (packageFacadeDelegate == null) {
			return new CachePackageFacadeDelegate(new PlainPackageFacadeDelegate(facadeDataSource));
		}
		return packageFacadeDelegate;
	}

	/**
	 * @param packageFacade PackageFacadeDelegate
	 */
	public static void setDelegate(final PackageFacadeDelegate packageFacade) {
		// Setting null brings back a fresh instance on every call.
		PackageFacadeDelegateFactory.packageFacadeDelegate = packageFacade;
	}
}
