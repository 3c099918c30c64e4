/*
 * Base Struts action that settles the locale for each client request, then hands control to a
 * subclass through doExecute. execute walks a fixed chain of locale sources and stops at the first
 * one whose value LocaleUtils.isDefaultLocale does not treat as default: the configured clients
 * locale, the logged-in account's stored locale, the "lang" request parameter, the first locale
 * kept in the session, and finally Constants.DEFAULT_LANGUAGE. The chosen locale is written to
 * both the Struts locale and the SessionManager before doExecute runs, so subclasses and their
 * views see it. Any InternalErrorException, from the facades or from doExecute, is turned into an
 * error forward by doOnInternalErrorException.
 */
package com.cynoro.tahiti.http.controller.actions.client.common;

import com.cynoro.tahiti.http.controller.session.SessionInformationTO;
import com.cynoro.tahiti.http.controller.session.SessionManager;
import com.cynoro.tahiti.http.controller.util.ControllerUtils;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PropertiesConfigurationTO;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.tahiti.model.util.locale.LocaleUtils;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.StringUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public abstract class DefaultAction extends Action {

    /**
     * Final so far as subclasses are concerned in practice: they implement doExecute instead, and
     * IOException or ServletException pass straight through to the container.
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        try {
            ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();
            AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();

            // Default locale
            PropertiesConfigurationTO propertiesConfigurationTO = configurationFacadeDelegate.findPropertiesConfiguration();
            Locale locale = propertiesConfigurationTO.getClientsLocale();

            // User locale
            if (LocaleUtils.isDefaultLocale(locale)) {
                // Only reached while the configured locale counts as default; a session without an
                // account id leaves the locale unchanged.
                SessionInformationTO sessionInformationTO = SessionManager.getSessionInformation(request);
                if (sessionInformationTO != null) {
                    Long accountId = sessionInformationTO.getAccountId();
                    if (accountId != null) {
                        locale = accountingFacadeDelegate.findLocale(accountId);
                    }
                }
            }

            // Request parameter locale
            if (LocaleUtils.isDefaultLocale(locale)) {
                String lang = request.getParameter("lang");
                if (!StringUtils.emptyOrNull(lang)) {
                    // Example: config and account locales are default and the request has
                    // ?lang=es, so the locale becomes new Locale("es") and the remaining steps are
                    // skipped.
                    locale = new Locale(lang);
                }
            }

            // Tahiti session locale
            if (LocaleUtils.isDefaultLocale(locale)) {
                SessionInformationTO sessionInformationTO = SessionManager.getSessionInformation(request);
                if (sessionInformationTO != null) {
                    List<Locale> locales = sessionInformationTO.getLocales();
                    if ((locales != null) && (!locales.isEmpty())) {
                        // The first entry of the session's locale list wins; a null or empty list
                        // leaves the locale for the constant fallback.
                        locale = locales.get(0);
                    }
                }
            }

            // Constant default locale
            if (LocaleUtils.isDefaultLocale(locale)) {
                locale = Constants.DEFAULT_LANGUAGE;
            }

            // Set locale in session if locale is not to be overwritten
            // else retrieve the session locale in order to overwrite it
            if (LocaleUtils.isDefaultLocale(locale)) {
                // Reached only if even Constants.DEFAULT_LANGUAGE counts as default; both the
                // Struts and session locales are then cleared to null.
                setLocale(request, null);
                SessionManager.setLocale(request, null);
            } else {
                setLocale(request, locale);
                SessionManager.setLocale(request, locale);
                // The session's locale list is refreshed from ControllerUtils.getLocales, so a
                // later request's session step reads these values.
                SessionManager.updateSessionLocale(request, ControllerUtils.getLocales(request));
            }

            // Runs only after the locale has been stored, so doExecute and the forwarded page
            // render in it.
            return doExecute(mapping, form, request, response);
        } catch (InternalErrorException e) {
            return doOnInternalErrorException(mapping, form, request, response, e);
        }
    }

    protected abstract ActionForward doExecute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException, InternalErrorException;

    /**
     * Overridable error path; it logs the exception, marks the response non-cacheable and picks a
     * forward by the "output" parameter.
     */
    protected ActionForward doOnInternalErrorException(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response, InternalErrorException internalErrorException) throws IOException, ServletException {
        String output = request.getParameter("output");
        ServletContext servletContext = servlet.getServletConfig().getServletContext();

        servletContext.log(internalErrorException.getMessage(), internalErrorException);
        ControllerUtils.setResponseAsNonCacheable(response);

        // Exact, case-sensitive match: "json" gives InternalErrorJSON, "xml" gives
        // InternalErrorXML, and anything else, including a missing parameter or "JSON", falls
        // through to InternalError.
        if ("json".equals(output)) {
            return mapping.findForward("InternalErrorJSON");
        } else if ("xml".equals(output)) {
            return mapping.findForward("InternalErrorXML");
        }
        return mapping.findForward("InternalError");
    }
}
