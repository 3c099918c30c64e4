/*
 * Hands out STB facade delegates: the one stored by setDelegate if there is one, otherwise a fresh
 * caching wrapper around a plain delegate.
 */
package com.cynoro.tahiti.model.provisioning.stbfacade.delegate;

import com.cynoro.tahiti.model.provisioning.stbfacade.cache.CacheSTBFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.stbfacade.plain.PlainSTBFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;

public final class STBFacadeDelegateFactory {

	private static STBFacadeDelegate stbFacadeDelegate;

	private STBFacadeDelegateFactory() {
	}

	public static STBFacadeDelegate getDelegate() throws InternalErrorException {
		return getDelegate(null);
	}

	public static STBFacadeDelegate getDelegate(FacadeDataSource facadeDataSource) throws InternalErrorException {
		// Without an injected delegate, each call builds new objects, yet all wrappers share the
		// storage singleton. With one, facadeDataSource is ignored, and setDelegate(null) restores
		// the default.
		if (stbFacadeDelegate == null) {
			return new CacheSTBFacadeDelegate(new PlainSTBFacadeDelegate(facadeDataSource));
		}
		return stbFacadeDelegate;
	}

	public static void setDelegate(STBFacadeDelegate stbFacadeDelegate) {
		STBFacadeDelegateFactory.stbFacadeDelegate = stbFacadeDelegate;
	}
}
