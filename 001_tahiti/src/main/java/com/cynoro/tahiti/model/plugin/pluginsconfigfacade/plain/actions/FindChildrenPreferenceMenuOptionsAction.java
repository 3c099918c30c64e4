/*
 * Non-transactional read that returns the child preference menu options of one option id, as given
 * by the DAO query. The DAO is fetched from its factory inside execute rather than in the
 * constructor. As a result, a DAO installed on the factory after the action was built, as the
 * tests do with setDAO, is the one used.
 */
package com.cynoro.tahiti.model.plugin.pluginsconfigfacade.plain.actions;

import com.cynoro.tahiti.model.plugin.preferencemenuoption.dao.SQLPreferenceMenuOptionDAO;
import com.cynoro.tahiti.model.plugin.preferencemenuoption.dao.SQLPreferenceMenuOptionDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindChildrenPreferenceMenuOptionsAction implements NonTransactionalPlainAction {
	
	private String preferenceMenuOptionId;
	
	public FindChildrenPreferenceMenuOptionsAction(String preferenceMenuOptionId) {
		this.preferenceMenuOptionId = preferenceMenuOptionId;
	}

	@Override
	public Object execute(DataConnection connection)
			throws InternalErrorException {
		
		/* We obtain the DAO to perform queries on the preference menu options DB table */
		SQLPreferenceMenuOptionDAO sqlPreferenceMenuOptionDAO = SQLPreferenceMenuOptionDAOFactory.getDAO();
		
		/* We obtain and return the children */
		return sqlPreferenceMenuOptionDAO.findChildrenById(connection.getConnection(), this.preferenceMenuOptionId);
	}
}
