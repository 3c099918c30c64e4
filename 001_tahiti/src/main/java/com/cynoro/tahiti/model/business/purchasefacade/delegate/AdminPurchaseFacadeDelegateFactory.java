package com.cynoro.tahiti.model.business.purchasefacade.delegate;

import com.cynoro.tahiti.model.business.purchasefacade.cache.CacheAdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.plain.PlainAdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.configuration.ConfigurationParametersManager;
import com.cynoro.util.configuration.MissingConfigurationParameterException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.StringUtils;

/**
 * Factory for the Admin Purchase Facade Delegate
 */
public final class AdminPurchaseFacadeDelegateFactory {

	private static boolean useCache = false;
	private static final String DELEGATE_CLASS_NAME_PARAMETER =
			"AdminPurchaseFacadeDelegateFactory/delegateClassName";
	private static AdminPurchaseFacadeDelegate purchaseFacadeDelegate = null;


	static {
		try {
			// Any value other than "true", in any letter case, turns caching off.
			useCache = new Boolean(ConfigurationParametersManager.getParameter("FacadeDelete/caches"));
		} catch (MissingConfigurationParameterException ex) {
			// A missing parameter turns caching on.
			useCache = true;
		}
	}

	private AdminPurchaseFacadeDelegateFactory() {
	}


	/**
	 * Returns the appropriate delegate class configured in a config file. If
	 * it is impossible to reach the class, returns null and creates a plain
	 * facade.
	 */
	@SuppressWarnings("unchecked")
	private static Class<AdminPurchaseFacadeDelegate> getDelegateClass() {

		// Any failure returns null: a missing or empty parameter, or a class that cannot be
		// loaded. getDelegate then falls back to the plain delegate.
		try {
			String delegateClassName = ConfigurationParametersManager.getParameter(
					DELEGATE_CLASS_NAME_PARAMETER);

			if (StringUtils.emptyOrNull(delegateClassName)) {
				return null;
			}

			return (Class<AdminPurchaseFacadeDelegate>) Class.forName(delegateClassName);
		} catch (MissingConfigurationParameterException ex) {
			return null;
		} catch (Exception ex) {
			return null;
		}
	}


	/**
	 * Returns the appropriate delegate instance. The delegate can be a plain or a cache
	 * based one.
	 *
	 * @return Reference to specific Admin Purchase Facade Delegate
	 * @throws InternalErrorException Exception
	 */
	public static AdminPurchaseFacadeDelegate getDelegate() throws InternalErrorException {

		return getDelegate(null);
	}

	/**
	 * Returns the appropriate delegate instance. In the case of a not yet existing instance, create
	 * one based on the passed data source
	 *
	 * @return Reference to specific Admin Purchase Facade Delegate
	 * @throws InternalErrorException Exception
	 */
	public static AdminPurchaseFacadeDelegate getDelegate(FacadeDataSource dataSource) throws InternalErrorException {

		// Without a delegate set through setDelegate, every call builds a new instance.
		if (purchaseFacadeDelegate == null) {

			Class<AdminPurchaseFacadeDelegate> delegateClass = getDelegateClass();

			if (delegateClass != null) {

				// The configured class needs a public constructor taking a FacadeDataSource;
				// otherwise the reflection error is wrapped in InternalErrorException.
				try {
					if (useCache) {
						// The data source may be null when called through getDelegate().
						return new CacheAdminPurchaseFacadeDelegate(delegateClass.getConstructor(FacadeDataSource.class)
							.newInstance(dataSource));
					} else {
						return delegateClass.getConstructor(FacadeDataSource.class)
							.newInstance(dataSource);
					}
				} catch (Exception ex) {
					throw new InternalErrorException(ex);
				}
			} else {
				if (useCache) {
					return new CacheAdminPurchaseFacadeDelegate(
						new PlainAdminPurchaseFacadeDelegate(dataSource));
				} else {
					return new PlainAdminPurchaseFacadeDelegate(dataSource);
				}
			}

		} else {
			return purchaseFacadeDelegate;
		}
	}



	/**
	 * Allows to force the Admin Purchase facade delegate
	 *
	 * @param delegate
	 */
	public static void setDelegate(AdminPurchaseFacadeDelegate delegate) {
		// Passing null restores building a new delegate on each call.
		purchaseFacadeDelegate = delegate;
	}

}
