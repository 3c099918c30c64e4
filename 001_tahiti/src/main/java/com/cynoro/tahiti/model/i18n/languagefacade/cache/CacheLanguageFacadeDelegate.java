/*
 * Wraps another LanguageFacadeDelegate and keeps its results in two MapCache instances, one for
 * the language list and one for the locale list, each stored under the single constant key ONE_KEY
 * because the whole collection is one value. Each find call builds a cache action around the
 * wrapped delegate and hands it, with the matching cache, to CacheProcessor. The caches are
 * created in the constructor, so they exist before any find method can run.
 */
package com.cynoro.tahiti.model.i18n.languagefacade.cache;

import com.cynoro.tahiti.model.i18n.language.to.LanguageTO;
import com.cynoro.tahiti.model.i18n.languagefacade.cache.actions.FindAllLanguageLocalesAction;
import com.cynoro.tahiti.model.i18n.languagefacade.cache.actions.FindAllLanguagesAction;
import com.cynoro.tahiti.model.i18n.languagefacade.delegate.LanguageFacadeDelegate;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.cache.ReplicationCache;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;
import java.util.Locale;

/**
 * The cached facade delegate for Language.
 *
 *
 */

public class CacheLanguageFacadeDelegate implements LanguageFacadeDelegate {

	/** The delegate. */
	private LanguageFacadeDelegate delegate;

	/** The Constant ONE_KEY. */
	private final String ONE_KEY = "ONE_KEY";

        /** The languages. */
        private MapCache languages;
       
        /** The locales. */
        private MapCache locales;

	/**
	 * Instantiates a new cache language facade delegate.
	 *
	 * @param delegate the delegate that is called on cache misses
	 */
	public CacheLanguageFacadeDelegate(LanguageFacadeDelegate delegate) {
		this.delegate = delegate;
                initMaps();
	}

	/**
	 * Inits the maps.
	 */
	private void initMaps() {
                
                // Each cache gets its own ReplicationCache instance rather than sharing one, built
                // with the same settings for both.
                languages = new MapCache("LanguageFacadeDelegate-languages", 1 , 10*60*1000L, new ReplicationCache(true,true,true));
                locales = new MapCache("LanguageFacadeDelegate-languages", 1 , 10*60*1000L, new ReplicationCache(true,true,true));
	}
	
	/**
	 * Refresh languages.
	 */
	private void refreshLanguages() {				
                // Clears both caches together so the language list and the locale list are dropped
                // at the same moment and cannot disagree.
                languages.clear();
                locales.clear();
	}

	/* (non-Javadoc)
	 * @see com.cynoro.tahiti.model.i18n.languagefacade.delegate.LanguageFacadeDelegate#findAllLanguages()
	 */
	@Override
	public Collection<LanguageTO> findAllLanguages() throws InternalErrorException {
		
		FindAllLanguagesAction action = new FindAllLanguagesAction(delegate);
		
		try {						
                        // The cast assumes the value held under ONE_KEY in the languages cache is
                        // the Collection of LanguageTO that FindAllLanguagesAction returns.
                        return (Collection<LanguageTO>)CacheProcessor.process(languages, ONE_KEY, action, null);
			
		} catch (InternalErrorException iee) {
			// InternalErrorException is rethrown unchanged so it is not wrapped twice; any other
			// exception, including a ClassCastException from the cast above, is wrapped into an
			// InternalErrorException.
			throw iee;		
		} catch (Exception e) {
			throw new InternalErrorException(e);
		} 		
	}

	/**
	 * Same flow as findAllLanguages but with the locales cache and the locale action, so the two
	 * lists are cached separately under the same key name.
	 */
	@Override
	public Collection<Locale> findAllLanguageLocales() throws InternalErrorException {
		
		FindAllLanguageLocalesAction action = new FindAllLanguageLocalesAction(delegate);
		
		try {						
                        return (Collection<Locale>)CacheProcessor.process(locales, ONE_KEY, action, null);
			
		} catch (InternalErrorException iee) {
			throw iee;		
		} catch (Exception e) {
			throw new InternalErrorException(e);
		} 		
	}
	
}
