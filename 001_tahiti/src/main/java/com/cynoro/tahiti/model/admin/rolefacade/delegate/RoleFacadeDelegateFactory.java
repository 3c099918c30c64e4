/*
 * Hands out the role facade delegate. A delegate installed through setDelegate is returned to
 * every caller; otherwise each call builds a new PlainRoleFacadeDelegate over the given data
 * source.
 */
package com.cynoro.tahiti.model.admin.rolefacade.delegate;

import com.cynoro.tahiti.model.admin.rolefacade.plain.PlainRoleFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;

public final class RoleFacadeDelegateFactory {
	
	private static RoleFacadeDelegate delegate = null;
	
	private RoleFacadeDelegateFactory(){}
	
	public static RoleFacadeDelegate getDelegate() throws InternalErrorException{
		
		return getDelegate(null);
	}
	
	public static RoleFacadeDelegate getDelegate(FacadeDataSource facadeDataSource) throws InternalErrorException{
		
		// There is no caching: with nothing installed, every call creates a fresh instance, and
		// once a delegate is installed the data source argument is ignored.
		if (delegate == null){
			return new PlainRoleFacadeDelegate(facadeDataSource);
		}else{
			return delegate;
		}
	}
	
	/**
	 * The field is static and unsynchronized, so this affects all later callers; passing null
	 * restores the default plain delegate.
	 */
	public static void setDelegate(RoleFacadeDelegate userFacadeDelegate){
		delegate = userFacadeDelegate;
	}

}
