package com.cynoro.tahiti.model.accounting.roleassetfacade.delegate;

import com.cynoro.tahiti.model.accounting.roleassetfacade.plain.PlainRoleAssetFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * Static holder for the delegate that callers get. Until one is set, a plain delegate is built on
 * each call.
 */
public final class RoleAssetFacadeDelegateFactory {

	private static RoleAssetFacadeDelegate roleAssetCollectionFacadeDelegate;

	/**
	 * Gets the delegate.
	 *
	 * @return the delegate
	 * @throws InternalErrorException the internal error exception
	 */
	public static RoleAssetFacadeDelegate getDelegate()
			throws InternalErrorException {

		// Passes no data source to the plain delegate.
		return getDelegate(null);
	}

	/**
	 * Gets the delegate.
	 *
	 * @param facadeDataSource the facade data source
	 * @return the delegate
	 * @throws InternalErrorException the internal error exception
	 */
	public static RoleAssetFacadeDelegate getDelegate(
			FacadeDataSource facadeDataSource) throws InternalErrorException {

		// When nothing is set, a new instance is returned on every call and is never stored. When
		// a delegate is set, the data source argument is ignored.
		if (roleAssetCollectionFacadeDelegate == null) {
			return new PlainRoleAssetFacadeDelegate(facadeDataSource);
		}
		return roleAssetCollectionFacadeDelegate;
	}

	/**
	 * Sets the delegate.
	 *
	 * @param externalServicesFacadeDelegate the new delegate
	 */
	public static void setDelegate(
			RoleAssetFacadeDelegate externalServicesFacadeDelegate) {


		// Passing null brings back the default plain delegate.
		roleAssetCollectionFacadeDelegate = externalServicesFacadeDelegate;
	}

}
