/*
 * Declares the two read operations that both the caching and the plain language delegates
 * implement, which lets the caching one wrap the plain one.
 */
package com.cynoro.tahiti.model.i18n.languagefacade.delegate;

import com.cynoro.tahiti.model.i18n.language.to.LanguageTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;
import java.util.Locale;

public interface LanguageFacadeDelegate 
{
	public Collection<LanguageTO> findAllLanguages() throws InternalErrorException;
	public Collection<Locale> findAllLanguageLocales() throws InternalErrorException;
}
