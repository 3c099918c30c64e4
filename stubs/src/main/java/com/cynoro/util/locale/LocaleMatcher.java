/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * Turns locales into the string form they are stored in ("es", "es_ES", "es_ES_variant") and
 * back, and says how closely two locales match.
 */
package com.cynoro.util.locale;

import java.util.Locale;

public class LocaleMatcher {

    private LocaleMatcher() {
    }

    /**
     * @return language, country and variant joined by "_" (trailing empty parts left out), or
     *         null for a null locale
     */
    public static String createLocaleString(Locale locale) {
        if (locale == null) {
            return null;
        }
        StringBuilder localeString = new StringBuilder(locale.getLanguage());
        if (locale.getCountry().length() > 0 || locale.getVariant().length() > 0) {
            localeString.append('_').append(locale.getCountry());
        }
        if (locale.getVariant().length() > 0) {
            localeString.append('_').append(locale.getVariant());
        }
        return localeString.toString();
    }

    /**
     * @param id a locale in the form of createLocaleString ("-" also separates the parts)
     * @return the locale, or null for a null or empty id
     */
    public static Locale createLocaleFromId(String id) {
        if ((id == null) || (id.length() == 0)) {
            return null;
        }
        String[] parts = id.split("[_-]", 3);
        if (parts.length == 1) {
            return new Locale(parts[0]);
        } else if (parts.length == 2) {
            return new Locale(parts[0], parts[1]);
        }
        return new Locale(parts[0], parts[1], parts[2]);
    }

    /**
     * @return 0 when the languages differ (or a locale is null), 1 when only the language
     *         matches, 2 when the country matches too, 3 when the variant matches as well
     */
    public static int getMatchLevel(Locale wanted, Locale offered) {
        if ((wanted == null) || (offered == null)
            || !wanted.getLanguage().equalsIgnoreCase(offered.getLanguage())) {
            return 0;
        }
        if (!wanted.getCountry().equalsIgnoreCase(offered.getCountry())) {
            return 1;
        }
        if (!wanted.getVariant().equals(offered.getVariant())) {
            return 2;
        }
        return 3;
    }
}
