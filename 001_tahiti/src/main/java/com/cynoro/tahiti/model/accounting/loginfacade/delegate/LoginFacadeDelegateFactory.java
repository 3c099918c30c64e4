/*
 * Chooses the LoginFacadeDelegate implementation at runtime. The class named by the configuration
 * parameter is loaded by reflection and built through its FacadeDataSource constructor. If the
 * parameter is missing or empty, or the class cannot be loaded, a PlainLoginFacadeDelegate is used
 * instead. A delegate stored with setDelegate overrides configuration and is returned to every
 * caller, and the data source argument is then ignored.
 */
package com.cynoro.tahiti.model.accounting.loginfacade.delegate;

import java.lang.reflect.Constructor;

import com.cynoro.tahiti.model.accounting.loginfacade.plain.PlainLoginFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.configuration.ConfigurationParametersManager;
import com.cynoro.util.configuration.MissingConfigurationParameterException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.StringUtils;

public final class LoginFacadeDelegateFactory {
	
	private final static String DELEGATE_CLASS_NAME_PARAMETER =
			"LoginFacadeDelegateFactory/delegateClassName";

	/**
	 * Written only by setDelegate. getDelegate reads it but never stores into it, so without
	 * setDelegate every call builds a new delegate.
	 */
	private static LoginFacadeDelegate loginFacadeDelegate;

	private LoginFacadeDelegateFactory()
	{
	}
	
	/**
	 * Any configuration or class-loading failure yields null, which getDelegate takes to mean the
	 * plain delegate. The cast is unchecked, so a class that does not implement
	 * LoginFacadeDelegate is not rejected at this point.
	 */
	@SuppressWarnings("unchecked")
	private static Class<LoginFacadeDelegate> getDelegateClass() {

		try {

			String className = ConfigurationParametersManager
					.getParameter(DELEGATE_CLASS_NAME_PARAMETER);

			if (StringUtils.emptyOrNull(className)) {
				return null;
			} else {
				return (Class<LoginFacadeDelegate>) Class.forName(className);
			}

		} catch (MissingConfigurationParameterException ex) {

			return null;

		} catch (Exception ex) {

			return null;

		}

	}
	
	public static LoginFacadeDelegate getDelegate() throws InternalErrorException
	{
		return getDelegate(null);
	}

	
	public static LoginFacadeDelegate getDelegate(FacadeDataSource facadeDataSource)
			throws InternalErrorException {

		Class<LoginFacadeDelegate> delegateClass;

		if (loginFacadeDelegate == null) {

			delegateClass = getDelegateClass();

			if (delegateClass != null) {
				try {
					// The configured class needs a public constructor taking FacadeDataSource. If
					// that constructor is missing or fails, the result is an
					// InternalErrorException.
					Constructor<LoginFacadeDelegate> constructor =
							delegateClass.getConstructor(FacadeDataSource.class);
					return constructor.newInstance(facadeDataSource);
				}
				catch(Exception e) {
					throw new InternalErrorException(e);
				}
			} else {
				return new PlainLoginFacadeDelegate(facadeDataSource);
			}

		} else {
			return loginFacadeDelegate;
		}

	}
	
	/**
	 * Passing null brings back configuration-based creation on later getDelegate calls.
	 */
	public static void setDelegate(LoginFacadeDelegate loginFacadeDelegate) {
		LoginFacadeDelegateFactory.loginFacadeDelegate = loginFacadeDelegate;
	}

}
