/*
 * Hands out AccountPINFacadeDelegate instances. A delegate set through setDelegate is returned
 * first. If none is set, the class named by the
 * "AccountPINFacadeDelegateFactory/delegateClassName" parameter is built by reflection. If that
 * name is absent or fails to load, a PlainAccountPINFacadeDelegate is built.
 */
package com.cynoro.tahiti.model.accounting.accountpinfacade.delegate;

import com.cynoro.tahiti.model.accounting.accountpinfacade.plain.PlainAccountPINFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.configuration.ConfigurationParametersManager;
import com.cynoro.util.configuration.MissingConfigurationParameterException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.StringUtils;

public final class AccountPINFacadeDelegateFactory {


    /**
     * Only setDelegate fills this field. getDelegate never stores what it builds, so each call
     * without an override returns a new instance.
     */
    private static AccountPINFacadeDelegate accountPINFacadeDelegate = null;

    /*
    * Class configuration parameter names (Only for external delegates)
    */

       private static final String DELEGATE_CLASS_NAME_PARAMETER =
                "AccountPINFacadeDelegateFactory/delegateClassName";

  /* Private constructor */

    private AccountPINFacadeDelegateFactory() {
    }

	/* Class retrieval methods */

    private static Class<AccountPINFacadeDelegate> getDelegateClass() {

        try {

            String delegateClassName = ConfigurationParametersManager.
                    getParameter(DELEGATE_CLASS_NAME_PARAMETER);

            // An empty or null name returns null, which makes getDelegate fall back to the plain
            // delegate.
            if (StringUtils.emptyOrNull(delegateClassName)) {
                return null;
            } else {
                return (Class<AccountPINFacadeDelegate>) Class.forName(delegateClassName);
            }

        } catch (MissingConfigurationParameterException mcpe) {
            return null;
        } catch (Exception e) {
            // Any loading failure, such as an unknown class name, also returns null. The factory
            // then falls back to the plain delegate without reporting the failure.
            return null;
        }

    }

    

    /* Instance retrieval methods */

    public static AccountPINFacadeDelegate getDelegate() throws InternalErrorException {
        // Passes a null FacadeDataSource to whichever delegate is built.
        return getDelegate(null);
    }

    public static AccountPINFacadeDelegate getDelegate(FacadeDataSource facadeDataSource)
            throws InternalErrorException {
        if (accountPINFacadeDelegate == null) {

            Class<AccountPINFacadeDelegate> delegateClass = getDelegateClass();

            if (delegateClass == null) {

                return new PlainAccountPINFacadeDelegate(facadeDataSource);

            } else {

                try {

                    // The configured class must have a public constructor that takes a
                    // FacadeDataSource. Any reflection failure is wrapped in an
                    // InternalErrorException.
                    return delegateClass.getConstructor(new Class[]{FacadeDataSource.class}).
                            newInstance(facadeDataSource);

                } catch (Exception e) {
                    throw new InternalErrorException(e);
                }

            }

        } else {
            return accountPINFacadeDelegate;
        }
    }


    /* Test purpose methods */

    public static void setDelegate(AccountPINFacadeDelegate accountPINFacadeDelegate) {
    	// Passing null clears the override, so later calls go back to configuration-driven
    	// building.
    	AccountPINFacadeDelegateFactory.accountPINFacadeDelegate = accountPINFacadeDelegate;
    }
}
