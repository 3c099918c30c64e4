package com.cynoro.tahiti.model.i18n.languagefacade.delegate;

import com.cynoro.tahiti.model.i18n.languagefacade.cache.CacheLanguageFacadeDelegate;
import com.cynoro.tahiti.model.i18n.languagefacade.plain.PlainLanguageFacadeDelegate;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * The Language Facade Delegate factory.
 *
 * Lazily creates a cached delegate backed by the plain delegate; the
 * delegate can be replaced with {@link #setDelegate(LanguageFacadeDelegate)}.
 *
 *
 */
public class LanguageFacadeDelegateFactory {

	/** The language facade delegate. */
	private static LanguageFacadeDelegate languageFacadeDelegate;

	/**
	 * Instantiates a new language facade delegate factory.
	 */
	private LanguageFacadeDelegateFactory() {		
	}

	
	/**
	 * Gets the delegate.
	 *
	 * 
	 * @return the delegate
	 * @throws InternalErrorException the internal error exception
 	 */
	public static LanguageFacadeDelegate getDelegate() throws InternalErrorException  {
		// Only the first call builds the cached delegate around a plain one. Later calls return
		// that same instance.
		if ( languageFacadeDelegate == null ) {
			languageFacadeDelegate = new CacheLanguageFacadeDelegate(new PlainLanguageFacadeDelegate());
		}
		return languageFacadeDelegate;
	}
	
	/**
	 * Sets the delegate.
	 *
	 * @param languageFacadeDelegate the new delegate
	 */
	public static void setDelegate(LanguageFacadeDelegate languageFacadeDelegate) {
		// Replaces the instance returned by every later getDelegate call. Passing null makes the
		// next getDelegate build a fresh cached delegate.
		LanguageFacadeDelegateFactory.languageFacadeDelegate = languageFacadeDelegate;
	}

}
