/*
 * Chooses which AuthTokenFacadeDelegate callers receive. A delegate installed through setDelegate
 * wins. Otherwise the class named by a configuration parameter is built with the given data source
 * and wrapped in a CacheAuthTokenFacadeDelegate, and PlainAuthTokenFacadeDelegate is used when no
 * class is named.
 */
package com.cynoro.tahiti.model.accounting.tokenfacade.delegate;

import com.cynoro.tahiti.model.accounting.tokenfacade.cache.CacheAuthTokenFacadeDelegate;
import com.cynoro.tahiti.model.accounting.tokenfacade.plain.PlainAuthTokenFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.configuration.ConfigurationParametersManager;
import com.cynoro.util.configuration.MissingConfigurationParameterException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.StringUtils;

public final class AuthTokenFacadeDelegateFactory {

	private final static String DELEGATE_CLASS_NAME_PARAMETER = "AuthTokenFacadeDelegateFactory/delegateClassName";
	/**
	 * Only setDelegate assigns this field. getDelegate reads it but never stores what it builds,
	 * so without setDelegate each call creates a new wrapper and a new inner delegate.
	 */
	private static AuthTokenFacadeDelegate tokenFacadeDelegate = null;
	
	private AuthTokenFacadeDelegateFactory() { }
	
	/**
	 *	Return the delegate defined by configuration
	 **/
	@SuppressWarnings("unchecked")
	private static Class<AuthTokenFacadeDelegate> getDelegateClass () { 
		try {
			String delegateClassName = ConfigurationParametersManager.getParameter(DELEGATE_CLASS_NAME_PARAMETER);
			
			// A blank value and a missing parameter both lead to the default plain delegate.
			if (StringUtils.emptyOrNull(delegateClassName)) {
				return null;
			} else {
				return (Class<AuthTokenFacadeDelegate>)Class.forName(delegateClassName);
			}			
		} catch (MissingConfigurationParameterException e) {
			return null;
		} catch (Exception e) {
			// Any other failure, such as a class name that cannot be loaded, stops with an
			// unchecked exception that names the parameter.
			throw new IllegalStateException("Cannot load delegate class configured in " + DELEGATE_CLASS_NAME_PARAMETER, e);
		}
	}

	/**
	 *  <p>Returns a AuthTokenFacadeDelegate instance.</p>
	 *  
	 * @throws InternalErrorException
	 */
	public static AuthTokenFacadeDelegate getDelegate() throws InternalErrorException {
		// Passes a null data source through to the delegate's constructor.
		return getDelegate(null);
	}
	  
	public static AuthTokenFacadeDelegate getDelegate(FacadeDataSource facadeDataSource) throws InternalErrorException { 
		if (tokenFacadeDelegate == null) {		
			Class<AuthTokenFacadeDelegate> delegateClass = getDelegateClass();
									
			if (delegateClass != null) {
				try {
					// The configured class needs a public constructor that takes a
					// FacadeDataSource. Any reflection failure is wrapped in
					// InternalErrorException.
					return new CacheAuthTokenFacadeDelegate(((delegateClass.getConstructor(FacadeDataSource.class).newInstance(facadeDataSource))));
				} catch (Exception e) {
					throw new InternalErrorException(e);
				}
			} else {
				return new CacheAuthTokenFacadeDelegate(new PlainAuthTokenFacadeDelegate(facadeDataSource));
			}
		} else {
			return tokenFacadeDelegate;
		}
	}
	
	public static void setDelegate(AuthTokenFacadeDelegate delegate) {
		tokenFacadeDelegate = delegate;
	}
}
