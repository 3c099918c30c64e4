/*
 * Adapts the delegate's find-all-collections call to the CacheProcessorAction interface. execute
 * forwards to the delegate given at construction and returns its result unchanged, with no caching
 * or error handling of its own.
 */
package com.cynoro.tahiti.model.accounting.roleassetfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.roleassetfacade.delegate.RoleAssetFacadeDelegate;
import com.cynoro.tahiti.model.accounting.roleassetfacade.to.CustomRoleAssetCollectionTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.cache.CacheProcessorException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;

import java.util.Collection;

public class FindAllRoleAssetCollectionAction implements
		CacheProcessorAction<Collection<CustomRoleAssetCollectionTO>> {

	/**
	 * A null delegate is not rejected here, and execute would then throw a NullPointerException.
	 */
	private RoleAssetFacadeDelegate delegate;
	
	public FindAllRoleAssetCollectionAction(RoleAssetFacadeDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public Collection<CustomRoleAssetCollectionTO> execute()
			throws ModelException, InternalErrorException,
			CacheProcessorException {
		return delegate.findAllRoleAssetCollections();
	}

}
