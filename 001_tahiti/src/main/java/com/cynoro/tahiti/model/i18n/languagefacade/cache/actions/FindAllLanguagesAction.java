/*
 * Adapts the language list lookup of a LanguageFacadeDelegate to the CacheProcessorAction
 * interface, so the caching delegate can hand the lookup to CacheProcessor instead of calling the
 * delegate itself.
 */
package com.cynoro.tahiti.model.i18n.languagefacade.cache.actions;

import com.cynoro.tahiti.model.i18n.language.to.LanguageTO;
import com.cynoro.tahiti.model.i18n.languagefacade.delegate.LanguageFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

/**
 * The Class FindAllLanguagesAction.
 *
 *
 */
public class FindAllLanguagesAction implements CacheProcessorAction {

	/** The delegate. */
	private LanguageFacadeDelegate delegate;

	/**
	 * Instantiates a new find all languages action.
	 *
	 */
	public FindAllLanguagesAction(LanguageFacadeDelegate delegate) {
		this.delegate = delegate;
	}

	/* (non-Javadoc)
	 * @see com.cynoro.util.cache.CacheProcessorAction#execute()
	 */
	@Override
	public Collection<LanguageTO> execute() throws InternalErrorException {		
		// Forwards straight to the wrapped delegate, which in the factory's setup is the plain
		// database-backed delegate.
		return delegate.findAllLanguages();
	}

	
}
