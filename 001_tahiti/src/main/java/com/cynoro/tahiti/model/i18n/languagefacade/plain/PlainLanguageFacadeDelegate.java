/*
 * Reads languages straight from the database without caching: each method builds a fresh plain
 * action and runs it through PlainActionProcessor against a data source looked up by name, so
 * every call reaches the database. The factory wraps this class inside the caching delegate.
 * InternalErrorException passes through unchanged and any other exception is wrapped in one.
 */
package com.cynoro.tahiti.model.i18n.languagefacade.plain;

import com.cynoro.tahiti.model.i18n.language.to.LanguageTO;
import com.cynoro.tahiti.model.i18n.languagefacade.delegate.LanguageFacadeDelegate;
import com.cynoro.tahiti.model.i18n.languagefacade.plain.actions.FindAllLanguageLocalesAction;
import com.cynoro.tahiti.model.i18n.languagefacade.plain.actions.FindAllLanguagesAction;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataSourceLocator;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.Collection;
import java.util.Locale;

import javax.sql.DataSource;

/**
 * The non-cached facade delegate for Language.
 *
 *
 */

public class PlainLanguageFacadeDelegate implements LanguageFacadeDelegate {

	/**
	 * Instantiates a new plain language facade delegate.
	 */
	public PlainLanguageFacadeDelegate() {		
	}

	/**
	 * The data source is looked up by name on each call instead of being held in a field; both
	 * find methods use this same name.
	 */
	private DataSource getDataSource() throws InternalErrorException {
		return DataSourceLocator.getDataSource("TAHITi-DS");	
	}
	
	/* (non-Javadoc)
	 * @see com.cynoro.tahiti.model.i18n.languagefacade.delegate.LanguageFacadeDelegate#findAllLanguages()
	 */
	@Override
	public Collection<LanguageTO> findAllLanguages() throws InternalErrorException 
	{
		FindAllLanguagesAction action = new FindAllLanguagesAction();
		try {
			// PlainActionProcessor supplies the DataConnection the action's execute receives; the
			// cast relies on FindAllLanguagesAction returning a Collection of LanguageTO.
			return (Collection<LanguageTO>)PlainActionProcessor.process(getDataSource(), action);

		} catch (InternalErrorException iee) {
			throw iee;		
		} catch (Exception e) {
			throw new InternalErrorException(e);
		} 		
	}

	/**
	 * Same flow as findAllLanguages but with the locale action, which reads the same DAO findAll
	 * result and maps each language to its Locale.
	 */
	@Override
	public Collection<Locale> findAllLanguageLocales() 
			throws InternalErrorException 
	{
		FindAllLanguageLocalesAction action = new FindAllLanguageLocalesAction();
		try {
			return (Collection<Locale>)PlainActionProcessor.process(getDataSource(), action);
			
		} catch (InternalErrorException iee) {
			throw iee;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
	}
}
