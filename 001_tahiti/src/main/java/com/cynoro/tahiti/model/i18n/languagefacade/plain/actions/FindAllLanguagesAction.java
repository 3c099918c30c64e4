/*
 * Loads every language through the SQL language DAO on the connection supplied by the plain action
 * processor, with no transaction handling of its own.
 */
package com.cynoro.tahiti.model.i18n.languagefacade.plain.actions;

import com.cynoro.tahiti.model.i18n.language.dao.SQLLanguageDAO;
import com.cynoro.tahiti.model.i18n.language.dao.SQLLanguageDAOFactory;
import com.cynoro.tahiti.model.i18n.language.to.LanguageTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

/**
 * The Class FindAllLanguagesAction.
 *
 *
 */
public class FindAllLanguagesAction implements NonTransactionalPlainAction {

	/**
	 * Instantiates a new find all languages action.
	 */
	public FindAllLanguagesAction() {
	}

	/* (non-Javadoc)
	 * @see com.cynoro.util.sql.NonTransactionalPlainAction#execute(com.cynoro.util.sql.DataConnection)
	 */
	@Override
	public Collection<LanguageTO> execute(DataConnection dc)
			throws InternalErrorException 
	{
		SQLLanguageDAO sqlLanguageDAO = SQLLanguageDAOFactory.getDAO();
		// The DAO result is returned as is, with no filtering or copying, and the connection is
		// left for the caller to close.
		return sqlLanguageDAO.findAll(dc.getConnection());
	}
	
}
