/*
 * Supplies the role facade delegate. A delegate installed through setDelegate is returned as it
 * is; otherwise each call builds a new caching delegate around a plain delegate for the given data
 * source.
 */
package com.cynoro.tahiti.model.accounting.rolefacade.delegate;

import com.cynoro.tahiti.model.accounting.rolefacade.cache.CacheAccountRoleFacadeDelegate;
import com.cynoro.tahiti.model.accounting.rolefacade.plain.PlainAccountRoleFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;

public class AccountRoleFacadeDelegateFactory {

	private static AccountRoleFacadeDelegate accountRoleFacadeDelegate;
	
	private AccountRoleFacadeDelegateFactory() {
		
	}
	
	public static AccountRoleFacadeDelegate getDelegate() throws InternalErrorException {
		return getDelegate(null);
	}
	
	public static AccountRoleFacadeDelegate getDelegate(FacadeDataSource facadeDataSource) throws InternalErrorException {
		
		// The default is not stored, so each call made while nothing is set returns a separate
		// cache. setDelegate(null) restores this default, and the data source argument is ignored
		// while a delegate is set.
		if (accountRoleFacadeDelegate == null) {
		
			return new CacheAccountRoleFacadeDelegate(new PlainAccountRoleFacadeDelegate(facadeDataSource));
			
		} else {
			return accountRoleFacadeDelegate;
		}
		
	}
	
	public static void setDelegate(AccountRoleFacadeDelegate accountRoleFacadeDelegate) {
		
		AccountRoleFacadeDelegateFactory.accountRoleFacadeDelegate = accountRoleFacadeDelegate;
		
	}	

}
