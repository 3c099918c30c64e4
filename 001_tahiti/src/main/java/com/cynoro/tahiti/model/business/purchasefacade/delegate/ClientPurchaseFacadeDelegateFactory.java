/*
 * Supplies the client purchase delegate, always wrapped in a CacheClientPurchaseFacadeDelegate. A
 * delegate injected through setDelegate is returned as it is. Otherwise each call reads a class
 * name from configuration, creates that class through its FacadeDataSource constructor, and wraps
 * it. When no usable class name is found, it wraps a PlainClientPurchaseFacadeDelegate instead.
 * Delegates built this way are not kept, so every call builds a new one.
 */
package com.cynoro.tahiti.model.business.purchasefacade.delegate;

import com.cynoro.tahiti.model.business.purchasefacade.cache.CacheClientPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.plain.PlainClientPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.configuration.ConfigurationParametersManager;
import com.cynoro.util.configuration.MissingConfigurationParameterException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.StringUtils;

public final class ClientPurchaseFacadeDelegateFactory {
	private ClientPurchaseFacadeDelegateFactory() {
	}

	private static final String DELEGATE_CLASS_NAME_PARAMETER = "ClientPurchaseFacadeDelegateFactory/delegateClassName";
	/**
	 * Filled only by setDelegate. While it is non-null, getDelegate returns it unwrapped and
	 * ignores the data source argument.
	 */
	private static ClientPurchaseFacadeDelegate ClientPurchaseFacadeDelegate = null;

	@SuppressWarnings("unchecked")
	private static Class<ClientPurchaseFacadeDelegate> getDelegateClass() {
		// Any failure, including a missing parameter or a class that cannot be loaded, gives null,
		// which makes getDelegate fall back to the plain delegate.
		try {
			String delegateClassName = ConfigurationParametersManager.getParameter(DELEGATE_CLASS_NAME_PARAMETER);
			if (StringUtils.emptyOrNull(delegateClassName)) {
				return null;
			} else {
				return (Class<ClientPurchaseFacadeDelegate>) Class.forName(delegateClassName);
			}
		} catch (MissingConfigurationParameterException ex) {
			return null;
		} catch (Exception ex) {
			return null;
		}
	}

	public static ClientPurchaseFacadeDelegate getDelegate() throws InternalErrorException {
		// Hands a null data source to whichever delegate constructor runs.
		return getDelegate(null);
	}

	public static ClientPurchaseFacadeDelegate getDelegate(FacadeDataSource facadeDataSource) throws InternalErrorException {
		if (ClientPurchaseFacadeDelegate == null) {
			Class<ClientPurchaseFacadeDelegate> delegateClass = getDelegateClass();
			if (delegateClass != null) {
				try {
					// A configured class with no public constructor taking FacadeDataSource, or
					// one whose instance is not a ClientPurchaseFacadeDelegate, fails here and
					// comes out as InternalErrorException.
					return (new CacheClientPurchaseFacadeDelegate(delegateClass.getConstructor(FacadeDataSource.class)
						.newInstance(facadeDataSource)));
				} catch (Exception ex) {
					throw new InternalErrorException(ex);
				}
			} else {
				return new CacheClientPurchaseFacadeDelegate(new PlainClientPurchaseFacadeDelegate(facadeDataSource));
			}
		} else {
			return ClientPurchaseFacadeDelegate;
		}
	}

	/**
	 * Passing null brings back building a delegate on every call.
	 */
	public static void setDelegate(ClientPurchaseFacadeDelegate ClientPurchaseFacadeDelegate) {
		ClientPurchaseFacadeDelegateFactory.ClientPurchaseFacadeDelegate = ClientPurchaseFacadeDelegate;
	}
}
