/*
 * Adapts the locale lookup of a LanguageFacadeDelegate to the CacheProcessorAction interface, so
 * the caching delegate can pass the lookup to CacheProcessor as an object.
 */
package com.cynoro.tahiti.model.i18n.languagefacade.cache.actions;

import com.cynoro.tahiti.model.i18n.languagefacade.delegate.LanguageFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;
import java.util.Locale;

public class FindAllLanguageLocalesAction implements CacheProcessorAction 
{

	/** The delegate. */
	private LanguageFacadeDelegate delegate;

	/**
	 * Instantiates a new find all language locales action.
	 *
	 */
	public FindAllLanguageLocalesAction(LanguageFacadeDelegate delegate) 
	{
		this.delegate = delegate;
	}

	/* (non-Javadoc)
	 * @see com.cynoro.util.cache.CacheProcessorAction#execute()
	 */
	@Override
	public Collection<Locale> execute() throws InternalErrorException 
	{		
		// Forwards to the wrapped delegate and returns its result unchanged; any
		// InternalErrorException propagates to the caller as it is.
		return delegate.findAllLanguageLocales();
	}
	
}
