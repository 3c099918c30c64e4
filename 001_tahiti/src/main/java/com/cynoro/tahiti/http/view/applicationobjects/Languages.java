/*
 * Supplies language choices from two sources. The two getAvailable methods defer to
 * MessagesManager.findAvailableLanguages and differ only in the boolean they pass. The other
 * methods build entries from every ISO language known to the JDK. The list variants label each
 * language in the user's locale, use the two- or three-letter code as value, and sort by collator;
 * the map variant names languages in the JVM default locale.
 */
package com.cynoro.tahiti.http.view.applicationobjects;

import com.cynoro.tahiti.http.view.messages.MessagesManager;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.struts.view.LabelValue;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Languages {

    /**
     * Passes false to findAvailableLanguages and returns its collection unchanged.
     */
    public static final Collection<LabelValue> getAvailableLanguages(Locale userLocale) throws InternalErrorException {
    	final Collection<LabelValue> languages = 
    		MessagesManager.findAvailableLanguages(userLocale, false);
    	return languages;
    }
    
    /**
     * Same call as getAvailableLanguages, with the flag set to true.
     */
    public static final Collection<LabelValue> getAvailableISO3Languages(Locale userLocale) throws InternalErrorException {
    	final Collection<LabelValue> languages = 
    		MessagesManager.findAvailableLanguages(userLocale, true);
    	return languages;    	
    }
    
    public static final Collection<LabelValue> getAllLanguages(Locale userLocale) {
        final String[] isoLanguages = Locale.getISOLanguages();
        final List<LabelValue> languages = new ArrayList<LabelValue>();
        for(int i = 0; i < isoLanguages.length; i++) {
            final String language = isoLanguages[i];
            final Locale l = new Locale(language);
            // The label is the language's display name in userLocale, and the value is the code
            // from getISOLanguages.
            languages.add(new LabelValue(l.getDisplayName(userLocale), language));
        }
        // The collator uses the JVM default locale rather than userLocale, so labels in another
        // script may sort by default-locale rules.
        final Collator collator = Collator.getInstance();
        java.util.Collections.sort(languages, new Comparator<LabelValue>() {

        	public int compare(LabelValue o1, LabelValue o2) {
        		return collator.compare(o1.getLabel(), o2.getLabel());
        	}
        });
        return languages;
    }

    public static final Collection<LabelValue> getAllIso3Languages(Locale userLocale) {
        final String[] isoLanguages = Locale.getISOLanguages();
        final List<LabelValue> languages = new ArrayList<LabelValue>();
        for(int i = 0; i < isoLanguages.length; i++) {
            final String language = isoLanguages[i];
            final Locale l = new Locale(language);
            // The value is the three-letter code; Locale.getISO3Language throws
            // MissingResourceException for a language that has none.
            languages.add(new LabelValue(l.getDisplayName(userLocale), l.getISO3Language()));
        }
        final Collator collator = Collator.getInstance();
        java.util.Collections.sort(languages, new Comparator<LabelValue>() {

        	public int compare(LabelValue o1, LabelValue o2) {
        		return collator.compare(o1.getLabel(), o2.getLabel());
        	}
        });
        return languages;
    }
    
    /**
     * There is no locale parameter: getDisplayName() names each language in the JVM default
     * locale.
     */
    public static final Map<String, String> getAllLanguagesMap() {
        final String[] isoLanguages = Locale.getISOLanguages();
        final Map<String, String> languages = new HashMap<String, String>();
        for(int i = 0; i < isoLanguages.length; i++) {
        	final String language = isoLanguages[i];
        	final Locale l = new Locale(language);
        	languages.put(language, l.getDisplayName());
        }
        return languages;
    }
}
