/*
 * Hands out the MenuFacadeDelegate to use: a delegate registered through setDelegate if one is
 * set, otherwise a fresh plain delegate built around the given data source.
 */
package com.cynoro.tahiti.model.admin.menufacade.delegate;

import com.cynoro.tahiti.model.admin.menufacade.plain.PlainMenuFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;

public final class MenuFacadeDelegateFactory {

	/**
	 * While set, every getDelegate call returns this shared instance and ignores its data source
	 * argument; while null, each call builds a new plain delegate.
	 */
	private static MenuFacadeDelegate delegate = null;

	private MenuFacadeDelegateFactory() {
		super();
	}

	public static MenuFacadeDelegate getDelegate() throws InternalErrorException {
		// Passes a null data source on to the plain delegate.
		return getDelegate(null);
	}

	public static MenuFacadeDelegate getDelegate(FacadeDataSource facadeDataSource) throws InternalErrorException {
		if (delegate == null) {

			return new PlainMenuFacadeDelegate(facadeDataSource);

		} else {
			return delegate;
		}
	}

	public static void setDelegate(MenuFacadeDelegate delegate) {
		MenuFacadeDelegateFactory.delegate = delegate;
	}

}
