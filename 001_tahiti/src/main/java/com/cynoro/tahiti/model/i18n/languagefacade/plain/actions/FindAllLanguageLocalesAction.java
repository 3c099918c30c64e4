/*
 * Builds the locale list by loading every LanguageTO through the SQL language DAO on the supplied
 * connection and taking each one's Locale, which LanguageTO creates from its language id in its
 * constructor, so an id of "en" gives new Locale("en").
 */
package com.cynoro.tahiti.model.i18n.languagefacade.plain.actions;

import com.cynoro.tahiti.model.i18n.language.dao.SQLLanguageDAO;
import com.cynoro.tahiti.model.i18n.language.dao.SQLLanguageDAOFactory;
import com.cynoro.tahiti.model.i18n.language.to.LanguageTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

/**
 * The Class FindAllLanguageLocalesAction.
 *
 *
 */
public class FindAllLanguageLocalesAction implements NonTransactionalPlainAction {

	/**
	 * Instantiates a new find all language locales action.
	 */
	public FindAllLanguageLocalesAction() {
	}

	/* (non-Javadoc)
	 * @see com.cynoro.util.sql.NonTransactionalPlainAction#execute(com.cynoro.util.sql.DataConnection)
	 */
	@Override
	public Collection<Locale> execute(DataConnection dc)
			throws InternalErrorException 
	{
		SQLLanguageDAO sqlLanguageDAO = SQLLanguageDAOFactory.getDAO();
		
		// The connection comes from the caller's DataConnection; this action neither opens nor
		// closes it.
		Collection<LanguageTO> languageTOs = sqlLanguageDAO.findAll(dc.getConnection());
		
		// The result keeps the DAO's order with one entry per language, so two languages with the
		// same id give two equal locales, and no languages give an empty list.
		Collection<Locale> locales = new ArrayList<Locale>();
		
		for (LanguageTO languageTO : languageTOs)
		{
			locales.add(languageTO.getLocale());
		}
		
		return locales;
	}
}
