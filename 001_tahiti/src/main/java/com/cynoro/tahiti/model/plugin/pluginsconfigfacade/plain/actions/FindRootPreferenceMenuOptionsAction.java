/*
 * Returns the root preference menu options by delegating one call to the DAO from
 * SQLPreferenceMenuOptionDAOFactory.
 */
package com.cynoro.tahiti.model.plugin.pluginsconfigfacade.plain.actions;

import com.cynoro.tahiti.model.plugin.preferencemenuoption.dao.SQLPreferenceMenuOptionDAO;
import com.cynoro.tahiti.model.plugin.preferencemenuoption.dao.SQLPreferenceMenuOptionDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindRootPreferenceMenuOptionsAction implements
		NonTransactionalPlainAction {

	/**
	 * 
	 * The CTOR without values
	 * 
	 */
	public FindRootPreferenceMenuOptionsAction() {
	}

	@Override
	public Object execute(DataConnection connection)
			throws InternalErrorException {
		SQLPreferenceMenuOptionDAO sqlPreferenceMenuOptionDAO = SQLPreferenceMenuOptionDAOFactory
				.getDAO();

        // The DAO result is returned as is; the action adds no filtering or ordering of its own.
        return sqlPreferenceMenuOptionDAO.findRoot(connection.getConnection());
        
	}
}
