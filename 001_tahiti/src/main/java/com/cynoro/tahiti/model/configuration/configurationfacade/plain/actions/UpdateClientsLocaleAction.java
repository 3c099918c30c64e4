/*
 * Stores a locale as the clients locale in the shared PropertiesConfiguration instance. The locale
 * is kept from construction and written only when execute runs.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.util.PropertiesConfiguration;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Locale;

/**
 * Clients locale update action.
 */
public class UpdateClientsLocaleAction {
    private Locale locale;

    /**
     * Creates a new <code>UpdateClientsLocaleAction</code> instance.
     *
     */
    public UpdateClientsLocaleAction(Locale locale) {
        this.locale = locale;
    }

    /**
     * Updates the clients locale.
     */
    public void execute()
                 throws InternalErrorException {

        PropertiesConfiguration propertiesConfiguration = PropertiesConfiguration.getInstance();
        // Passes the locale on as given; a null locale is not checked here.
        propertiesConfiguration.setClientsLocale(locale);
    }
}
