package com.cynoro.tahiti.http.view.messages;

import com.cynoro.util.configuration.ConfigurationParametersManager;
import com.cynoro.util.configuration.MissingConfigurationParameterException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.struts.view.LabelValue;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Knows the languages the web messages are available in. They are listed, as two-letter ISO 639
 * codes separated by commas, in the setting "Messages/availableLanguages".
 */
public class MessagesManager {

    private static final String AVAILABLE_LANGUAGES_PARAMETER = "Messages/availableLanguages";

    /**
     * Labels are the language names rendered in userLocale, values are the two-letter codes, or
     * the three-letter ones when iso3 is true. The list is sorted by label with the collator of
     * the default locale. A missing setting gives InternalErrorException.
     */
    public static Collection<LabelValue> findAvailableLanguages(Locale userLocale, boolean iso3)
            throws InternalErrorException {
        String availableLanguages;
        try {
            availableLanguages = ConfigurationParametersManager.getParameter(AVAILABLE_LANGUAGES_PARAMETER);
        } catch (MissingConfigurationParameterException mcpe) {
            throw new InternalErrorException(mcpe);
        }
        final List<LabelValue> languages = new ArrayList<LabelValue>();
        for (String language : availableLanguages.split(",")) {
            language = language.trim();
            if (language.length() > 0) {
                final Locale locale = new Locale(language);
                languages.add(new LabelValue(locale.getDisplayName(userLocale),
                        iso3 ? locale.getISO3Language() : language));
            }
        }
        final Collator collator = Collator.getInstance();
        java.util.Collections.sort(languages, new Comparator<LabelValue>() {

            public int compare(LabelValue o1, LabelValue o2) {
                return collator.compare(o1.getLabel(), o2.getLabel());
            }
        });
        return languages;
    }
}
