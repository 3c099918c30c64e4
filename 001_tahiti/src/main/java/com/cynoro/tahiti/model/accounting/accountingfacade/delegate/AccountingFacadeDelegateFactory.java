/*
 * Chooses and builds the AccountingFacadeDelegate that callers use. A delegate installed through
 * setDelegate is returned as is. Otherwise each getDelegate call builds a new instance, either of
 * the class named in configuration or of PlainAccountingFacadeDelegate. That instance is wrapped
 * in CacheAccountingFacadeDelegate when caching is on. The caching flag is read once, when the
 * class loads.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.delegate;

import com.cynoro.tahiti.model.accounting.accountingfacade.cache.CacheAccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.PlainAccountingFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.configuration.ConfigurationParametersManager;
import com.cynoro.util.configuration.MissingConfigurationParameterException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.StringUtils;

public final class AccountingFacadeDelegateFactory {

	/**
	 * Set once in the static block. It is true when the parameter is missing; otherwise it is true
	 * only if the value equals "true", ignoring case, as Boolean parsing does.
	 */
	private static boolean useCache;

	/**
	 * Changed only through setDelegate. While it is null, getDelegate builds a fresh delegate on
	 * each call and never stores it here.
	 */
	private static AccountingFacadeDelegate delegate;

	/**
	 * Resolves to "AccountingFacadeDelegateFactory/delegateClassName", because it is derived from
	 * the simple class name.
	 */
	private static final String DELEGATE_CLASS_NAME_PARAMETER = AccountingFacadeDelegateFactory.class
			.getSimpleName()
			+ "/delegateClassName";

	static {
		try {
			useCache = new Boolean(ConfigurationParametersManager
					.getParameter("FacadeDelete/caches"));
		} catch (MissingConfigurationParameterException ex) {
			useCache = true;
		}
	}

	private AccountingFacadeDelegateFactory() {
	}

	public static AccountingFacadeDelegate getDelegate()
			throws InternalErrorException {
		// Passes a null data source to the constructor of whichever delegate gets built.
		return getDelegate(null);
	}

	/**
	 * Returns null when the parameter is missing or empty, so the caller falls back to the plain
	 * delegate. A name that cannot be loaded ends in IllegalStateException instead.
	 */
	@SuppressWarnings("unchecked")
	private static Class<AccountingFacadeDelegate> getDelegateClass() {
		try {
			String delegateClassName = ConfigurationParametersManager
					.getParameter(DELEGATE_CLASS_NAME_PARAMETER);
			if (StringUtils.emptyOrNull(delegateClassName)) {
				return null;
			} else {
				return (Class<AccountingFacadeDelegate>) Class
						.forName(delegateClassName);
			}
		} catch (MissingConfigurationParameterException e) {
			return null;
		} catch (Exception e) {
			throw new IllegalStateException(
					"Cannot load the configured delegate class", e);
		}
	}

	/**
	 * A configured class must have a public constructor taking a FacadeDataSource. Any failure to
	 * look it up or invoke it is rethrown as InternalErrorException.
	 */
	public static AccountingFacadeDelegate getDelegate(
			FacadeDataSource facadeDataSource) throws InternalErrorException {
		if (delegate == null) {
			Class<AccountingFacadeDelegate> delegateClass = getDelegateClass();
			if (delegateClass == null) {
				if (useCache) {
					return new CacheAccountingFacadeDelegate(
							new PlainAccountingFacadeDelegate(facadeDataSource));
				} else {
					return new PlainAccountingFacadeDelegate(facadeDataSource);
				}
			} else {
				try {
					if (useCache) {
						return new CacheAccountingFacadeDelegate(
								delegateClass.getConstructor(
										FacadeDataSource.class).newInstance(
										facadeDataSource));
					} else {
						return delegateClass.getConstructor(
								FacadeDataSource.class).newInstance(
								facadeDataSource);
					}
				} catch (Exception e) {
					throw new InternalErrorException(e);
				}
			}
		} else {
			return delegate;
		}
	}

	public static void setDelegate(
			AccountingFacadeDelegate accountingFacadeDelegate) {
		delegate = accountingFacadeDelegate;
	}


}
