/*
 * Builds country choices from the JDK's ISO country codes, naming each country in a locale made of
 * the given language and that country. getAllCountries returns them sorted by label for option
 * lists. getAllCountriesMap returns an unordered map from country code to that name.
 */
package com.cynoro.tahiti.http.view.applicationobjects;

import com.cynoro.util.struts.view.LabelValue;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Countries {

    public static final Collection<LabelValue> getAllCountries(String language) {
        final String[] isoCountries = Locale.getISOCountries();
        final List<LabelValue> countries = new ArrayList<LabelValue>();
        for(int i = 0; i < isoCountries.length; i++) {
            final String country = isoCountries[i];
            final Locale l = new Locale(language, country);
            // The name is rendered in locale l itself, so it follows the given language where
            // locale data exists.
            countries.add(new LabelValue(l.getDisplayCountry(l), country));
        }
        // The collator uses the JVM default locale, not the language argument, so the sort order
        // follows the default locale's rules.
        final Collator collator = Collator.getInstance();
        java.util.Collections.sort(countries, new Comparator<LabelValue>() {

        	public int compare(LabelValue o1, LabelValue o2) {
        		return collator.compare(o1.getLabel(), o2.getLabel());
        	}
        });
        return countries;
    }

    /**
     * Keys are the two-letter codes from getISOCountries, and the HashMap gives no iteration
     * order.
     */
    public static final Map<String, String> getAllCountriesMap(String language) {
    	final String[] isoCountries = Locale.getISOCountries();
        final Map<String, String> countries = new HashMap<String, String>();
        for(int i = 0; i < isoCountries.length; i++) {
        	final String country = isoCountries[i];
        	final Locale l = new Locale(language, country);
            countries.put(country, l.getDisplayCountry(l));
        }
        return countries;    	
    }
}
